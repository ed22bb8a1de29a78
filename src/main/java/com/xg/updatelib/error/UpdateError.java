/*
 * A Throwable that carries a numeric code next to its message. The one-argument constructor looks
 * the message up from the code.
 */
package com.xg.updatelib.error;

/**
 * 更新错误: 1xxx 网络, 2xxx 检查, 3xxx 下载与校验.
 */
public class UpdateError extends Throwable {
    public final int code;

    public UpdateError(int code) {
        this(code, messageOf(code));
    }

    /**
     * Used when the caller has its own text, for example the downloader's message that includes
     * the HTTP status.
     */
    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Code 0 carries no failure.
     */
    public boolean isError() {
        return code != 0;
    }

    /**
     * Codes without a case get the generic download message. For example, 3002 from the downloader
     * ends in default.
     */
    private static String messageOf(int code) {
        switch (code) {
            case 1002:
                return "网络不可用，请检查网络设置";
            case 2002:
                return "当前不是WiFi网络，暂不下载更新";
            case 2007:
                return "安装包校验信息缺失";
            case 2008:
                return "更新地址为空";
            case 3011:
                return "安装包校验失败，请稍后重试";
            default:
                return "下载错误，请稍后再试";
        }
    }
}
