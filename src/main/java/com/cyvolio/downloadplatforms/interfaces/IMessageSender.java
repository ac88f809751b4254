/*
 * A single method that takes a callback id int and a user-data int.
 */
package com.cyvolio.downloadplatforms.interfaces;

/**
 * 把底层回调转发到消息线程
 */
public interface IMessageSender {

	void onSendMessage(int callback, int usrData);
}
