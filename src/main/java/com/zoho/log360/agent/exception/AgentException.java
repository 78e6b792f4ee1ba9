/*
 * Unchecked exception that carries an AgentErrorCode, so callers can branch on the code; it can
 * also wrap an underlying cause.
 */
package com.zoho.log360.agent.exception;

public class AgentException extends RuntimeException {
    public final AgentErrorCode errorCode;

    public AgentException(AgentErrorCode errorCode) {
        this.errorCode= errorCode;
    }

    public AgentException(AgentErrorCode errorCode, Throwable e) {
        super(e);
        this.errorCode= errorCode;
    }


    public AgentErrorCode getErrorCode() {
        return errorCode;
    }
}
