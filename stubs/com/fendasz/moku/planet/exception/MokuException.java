/* Stand-in for the Moku task-wall SDK (com.fendasz.moku.planet), not the vendor's code: only the members this app calls. */
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
}
