/*
 * Prints a fixed marker line to standard output whenever ttt is called.
 */
package com.priviren.xcloud;

public class Test {
	public void ttt() {
		System.out.println("ttt");
	}
}
