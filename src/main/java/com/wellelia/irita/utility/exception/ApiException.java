/*
 * Checked exception holding an error code and message, either taken from an Action, whose message
 * is built from details, or given directly.
 */
package com.wellelia.irita.utility.exception;

import com.wellelia.irita.utility.denum.Action;
import lombok.Getter;

public class ApiException extends Exception{

    @Getter
    private final String msg;
    private final Integer code;

    public Integer getCode() {
        return code;
    }

    public ApiException(Action action, String details) {
        // Throwable's own message stays null.
        super();
        this.msg = action.getMsg(details);
        this.code = action.getCode();
    }

    public ApiException(Integer code, String msg) {
        super();
        this.msg = msg;
        this.code = code;
    }
}
