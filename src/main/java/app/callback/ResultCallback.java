package app.callback;

// 回调结果
public interface ResultCallback {
    /**
     * 当接收到结果时调用
     */
    void onResult(String data, boolean isSuccess, boolean isFinal);

}
