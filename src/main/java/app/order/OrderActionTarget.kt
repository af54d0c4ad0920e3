package app.order

/**
 * An action button of an order row; [label] is the text the button shows. DETAIL opens the order
 * and needs no confirmation; the others ask first and then call the order API.
 */
enum class OrderActionTarget(@JvmField val label: String) {
    DETAIL("查看详情"),
    CANCEL("取消订单"),
    CONFIRM("确认完成"),
    ACCEPT("同意接单"),
    REJECT("拒绝接单"),
    REFUND_AGREE("同意退款"),
    DELETE("删除订单"),
}
