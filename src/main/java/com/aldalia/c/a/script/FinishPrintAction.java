/*
 * Runnable used by createFinish that prints a fixed marker line to standard output.
 */
package com.aldalia.c.a.script;

final class FinishPrintAction implements Runnable {

	@Override
	public void run() {
    	System.out.println("************action finish*************");
	}
}
