/*
 * Error codes for agent failures, each paired with a fixed message text.
 */
package com.zoho.log360.agent.exception;

public enum AgentErrorCode {
    A101("Build Version Incompatible"),
    A102("TableToSync List is OutDated");

    private final String message;

    AgentErrorCode(String message) {
        this.message = message;
    }
}
