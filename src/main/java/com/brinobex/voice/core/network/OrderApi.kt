/*
 * Retrofit service declaring order endpoints as suspend functions, each wrapping its payload in
 * Envelope. Quote and create share OrderCreateRequest, so the same fields can be priced first and
 * then submitted. Most calls that change one order return the updated OrderDetailView, so no
 * second detail fetch is needed; delete returns Envelope<Void> instead. Public requests form a
 * separate flow under their own path.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 订单：创建(quote/create)、列表/详情、操作(accept/reject/cancel/
 * confirm/delete)、退款(refund/apply、handle)、公共商单。
 */
interface OrderApi {
    /**
     * Lists one talent's skill prices; its path sits under the talent service, not the order
     * prefix.
     */
    @GET("/api/v1/talent/talents/{talentId}/skill-prices")
    suspend fun talentSkillPrices(@Path("talentId") talentId: String): Envelope<List<TalentSkillPriceView>>

    // ── 创建 / 试算 ──
    @POST("/api/v1/order/orders")
    suspend fun create(@Body body: OrderCreateRequest): Envelope<OrderDetailView>

    /**
     * Takes the same body as create but returns a quote view, not a created order.
     */
    @POST("/api/v1/order/quote")
    suspend fun quote(@Body body: OrderCreateRequest): Envelope<OrderQuoteView>

    @GET("/api/v1/coupons")
    suspend fun coupons(): Envelope<List<UserCouponView>>

    // ── 列表 / 详情 ──
    @GET("/api/v1/order/orders")
    suspend fun list(
        @Query("role") role: String,
        @Query("tab") tab: String = "all",
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
        @Query("source") source: String? = null,
    ): Envelope<OrderPage>

    @GET("/api/v1/order/attention")
    suspend fun attention(): Envelope<OrderAttention>

    @GET("/api/v1/order/orders/{orderNo}")
    suspend fun detail(@Path("orderNo") orderNo: String): Envelope<OrderDetailView>

    // ── 订单操作 ──
    @POST("/api/v1/order/orders/{orderNo}/accept")
    suspend fun accept(@Path("orderNo") orderNo: String): Envelope<OrderDetailView>

    @POST("/api/v1/order/orders/{orderNo}/reject")
    suspend fun reject(@Path("orderNo") orderNo: String): Envelope<OrderDetailView>

    @POST("/api/v1/order/orders/{orderNo}/cancel")
    suspend fun cancel(@Path("orderNo") orderNo: String): Envelope<OrderDetailView>

    @POST("/api/v1/order/orders/{orderNo}/confirm")
    suspend fun confirm(@Path("orderNo") orderNo: String): Envelope<OrderDetailView>

    /**
     * Unlike the bodiless accept, reject, cancel and confirm calls, a refund application sends a
     * reason body.
     */
    @POST("/api/v1/order/orders/{orderNo}/refund/apply")
    suspend fun applyRefund(
        @Path("orderNo") orderNo: String,
        @Body body: OrderReasonRequest,
    ): Envelope<OrderDetailView>

    /**
     * Takes OrderRefundHandleRequest rather than a reason body and returns the updated order
     * detail.
     */
    @POST("/api/v1/order/orders/{orderNo}/refund/handle")
    suspend fun handleRefund(
        @Path("orderNo") orderNo: String,
        @Body body: OrderRefundHandleRequest,
    ): Envelope<OrderDetailView>

    /**
     * Only HTTP DELETE call here; with no data payload, success is read from the envelope itself.
     */
    @DELETE("/api/v1/order/orders/{orderNo}")
    suspend fun delete(@Path("orderNo") orderNo: String): Envelope<Void>

    // ── 公共商单 ──
    @GET("/api/v1/order/public-requests")
    suspend fun publicRequests(
        @Query("mine") mine: Boolean = false,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
    ): Envelope<PublicOrderPage>

    @POST("/api/v1/order/public-requests")
    suspend fun publishPublic(@Body body: PublicOrderPublish): Envelope<PublicOrderRow>

    /**
     * Claiming a public request by number yields an order detail view, not a public row.
     */
    @POST("/api/v1/order/public-requests/{no}/claim")
    suspend fun claimPublic(@Path("no") no: String): Envelope<OrderDetailView>

    /**
     * Returns the public row, unlike per-order cancel, which returns order detail.
     */
    @POST("/api/v1/order/public-requests/{no}/cancel")
    suspend fun cancelPublic(@Path("no") no: String): Envelope<PublicOrderRow>
}
