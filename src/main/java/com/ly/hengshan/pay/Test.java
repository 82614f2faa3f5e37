/*
 * An entry point that does nothing when run.
 */
package com.ly.hengshan.pay;

public class Test {
	public static void main(String[] args){
	}
}
