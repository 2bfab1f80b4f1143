/*
 * Fixed result codes with Chinese messages: 800 for success and 900 to 908 for errors. Setters can
 * change a constant's code and message at runtime, and toString prints both.
 */
package com.wellelia.irita.entity.denum;

public enum Action {

    /**
     * 成功结果
     */
    SUCCESS(800,"操作成功"),

    ERROR(900,"服务器错误"),
    PARAMS_ERROR(901,"请求参数不全"),

    SYSTEM_ERROR(908,"系统处理异常")
    ;

    private int code;

    /**
     * 对应的中文描述
     */
    private String msg;
    private String enMsg;


    /**
     * 枚举的构造器，一定只能定义为私有(private)
     * @param code
     * @param msg
     */
    private Action(int code ,String msg ){
        this.code = code;
        this.msg = msg;
        // enMsg starts as the same Chinese text as msg and has no setter, and setMsg does not
        // update it, so getEnMsg always returns the constructor's Chinese message.
        this.enMsg = msg;
    }
    /**
     * 获取其中的code
     * @return
     */
    public int getCode() {
        return code;
    }

    /**
     * Enum constants are shared single instances, so this and setMsg change the value for every
     * user of that constant for the rest of the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 获取msg
     * @return
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEnMsg() {
        return enMsg;
    }

    /**
     * 打印对象的时候打印值
     *
     */
    @Override
    public String toString() {
        return "var Action {code='" + code + '\'' + ", msg='" + msg + '\'' + '}';
    }
}
