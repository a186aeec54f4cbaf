/*
 * Declares one shared constant, HTTP status 400, inherited by any implementing class.
 */
package com.solvevel.baselibrary.http;

public interface ErrorCode {

    int CODE_400 = 400;
}
