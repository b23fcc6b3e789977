/*
 * Subclasses add their own fields; ApiCallback reads code and message.
 */
package app.module.sdk.style.defaults.common.user.api;

/**
 * What every account and order request answers: code 0 on success, else the server's message.
 */
public class ApiResult {
    public int code;
    public String message;
}
