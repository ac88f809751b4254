/*
 * A mutable out-parameter whose taskId stays -1 until a caller writes it.
 */
package com.cyvolio.downloadplatforms.entity;

/**
 * 创建任务后取回任务ID的容器
 */
public class CreatedTaskId {

	public int taskId = -1;
}
