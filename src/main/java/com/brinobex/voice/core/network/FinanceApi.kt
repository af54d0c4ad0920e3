/*
 * Retrofit service of suspend calls for the app's virtual economy: recharge and first-charge
 * orders, withdrawals with a separate quote-sign-submit flow, ledgers for points, wallet, gifts
 * and charm, gift sending and crafting, blind boxes, nobles, levels, the lucky wheel, the wealth
 * card and dress-up purchases. Every call returns an Envelope around its payload type, so callers
 * unwrap one shared wrapper shape. Calls that spend or create orders take an Idempotency-Key
 * header, and a retry with the same key stands for the same operation. Many calls take an optional
 * X-Voice-Expected-Account header, which Retrofit leaves out when the argument is null. Paged
 * queries start at page 0 with size 20, except gifts, which defaults to 100.
 */
package com.brinobex.voice.core.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 币/经济相关接口。
 */
interface FinanceApi {

    /** 充值档位列表。 */
    @GET("/api/v1/recharge/plans")
    suspend fun rechargePlans(): Envelope<List<RechargePlanDto>>

    /** 充值汇率。 */
    @GET("/api/v1/recharge/rate")
    suspend fun rechargeRate(): Envelope<Long>

    /** 创建充值订单。 */
    @POST("/api/v1/recharge/orders")
    suspend fun createRecharge(@Body body: CreateRechargeRequest): Envelope<RechargeOrderDto>

    /** 充值渠道回调，签名放在 `X-Payment-Sign` 头。 */
    @POST("/api/v1/recharge/callback/{channel}")
    suspend fun rechargeCallback(
        @Path("channel") channel: String,
        @Header("X-Payment-Sign") sign: String,
        @Body body: RechargeCallbackRequest,
    ): Envelope<Void>

    /**
     * 首充订单提交。头 `Idempotency-Key`：同 key 重试对应同一次下单。
     */
    @POST("/api/v1/first-charge/orders")
    suspend fun createFirstCharge(
        @Header("Idempotency-Key") key: String,
        @Body request: FirstChargePurchase,
        @Header("X-Voice-Expected-Account") account: String,
    ): Envelope<RechargeOrderDto>

    /**
     * 查询充值订单状态。
     */
    @GET("/api/v1/recharge/orders/{orderNo}")
    suspend fun rechargeOrder(
        @Path("orderNo") orderNo: String,
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<RechargeOrderDto>

    /**
     * 首充入口聚合查询，返回 tiers + visible。
     */
    @GET("/api/v1/first-charge")
    suspend fun firstCharge(
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<FirstChargeCatalog>

    /**
     * 提现档位列表。
     */
    @GET("/api/v1/withdraw/plans")
    suspend fun withdrawPlans(): Envelope<List<WithdrawPlanDto>>

    /** 提交提现申请。 */
    @POST("/api/v1/withdraw/applications")
    suspend fun createWithdraw(@Body body: CreateWithdrawRequest): Envelope<WithdrawViewDto>

    // -------------------- 云账户提现 --------------------

    /** 试算（body 同普通提现）。 */
    @POST("/api/v1/withdraw/yunzhanghu/quote")
    suspend fun yzhWithdrawQuote(@Body body: CreateWithdrawRequest): Envelope<YzhWithdrawQuote>

    /** 云账户提现记录列表。 */
    @GET("/api/v1/withdraw/yunzhanghu/applications")
    suspend fun yzhWithdrawApplications(): Envelope<List<YzhWithdrawApplication>>

    /** 云账户提现申请。 */
    @POST("/api/v1/withdraw/yunzhanghu/applications")
    suspend fun yzhWithdrawSubmit(@Body body: YzhWithdrawSubmit): Envelope<YzhWithdrawApplication>

    /** 签约状态。 */
    @GET("/api/v1/withdraw/yunzhanghu/status")
    suspend fun yzhWithdrawStatus(): Envelope<YzhWithdrawStatus>

    /** 发起签约。 */
    @POST("/api/v1/withdraw/yunzhanghu/sign")
    suspend fun yzhWithdrawSign(): Envelope<YzhSignStart>

    /** 积分流水查询。 */
    @GET("/api/v1/points/txns")
    suspend fun pointsTxns(
        @Query("bizType") bizType: String = "all",
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
    ): Envelope<TxnPage>

    /** 礼物流水查询。 */
    @GET("/api/v1/gifts/txns")
    suspend fun giftTxns(
        @Query("tab") tab: String = "all",
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
    ): Envelope<GiftLedgerPage>

    /** 兑换规则。 */
    @GET("/api/v1/points/exchange/plans")
    suspend fun exchangePlans(): Envelope<List<ExchangePlanDto>>

    /** 兑换下单。 */
    @POST("/api/v1/points/exchange")
    suspend fun exchangePoints(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: CreateExchangeRequest,
    ): Envelope<ExchangeResultDto>

    /**
     * 用户钱包快照。
     */
    @GET("/api/v1/wallet")
    suspend fun wallet(
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<WalletDto>

    /** 钱包流水查询，bizType 默认 all。 */
    @GET("/api/v1/wallet/txns")
    suspend fun walletTxns(
        @Query("bizType") bizType: String = "all",
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
    ): Envelope<TxnPage>

    // -------------------- 礼物 --------------------

    /**
     * 礼物目录分页查询。category 默认 `ALL`，type 默认 `ANIMATED`。
     */
    @GET("/api/v1/gifts")
    suspend fun gifts(
        @Query("category") category: String = "ALL",
        @Query("type") type: String = "ANIMATED",
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 100,
    ): Envelope<GiftCatalogPage>

    /** 礼物 emoji 条目。 */
    @GET("/api/v1/gift-emojis")
    suspend fun giftEmojis(): Envelope<List<GiftEmojiItem>>

    /**
     * 送礼。头 `Idempotency-Key`。
     */
    @POST("/api/v1/gifts/send")
    suspend fun sendGift(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: SendGiftRequest,
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<SendGiftResult>

    // -------------------- 礼物工坊（配方合成） --------------------

    /**
     * 工坊可合成目标与配方。
     */
    @GET("/api/v1/gifts/craft/targets")
    suspend fun craftTargets(): Envelope<CraftBoardDto>

    /**
     * 合成预览。
     */
    @POST("/api/v1/gifts/craft/preview")
    suspend fun craftPreview(@Body body: CraftRequestDto): Envelope<CraftPreviewDto>

    /**
     * 执行合成。头 `Idempotency-Key`。
     */
    @POST("/api/v1/gifts/craft")
    suspend fun craft(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: CraftRequestDto,
    ): Envelope<CraftResultDto>

    // -------------------- 背包 --------------------

    /** 背包列表。 */
    @GET("/api/v1/backpack")
    suspend fun backpack(): Envelope<List<BackpackItem>>

    // -------------------- 盲盒 --------------------

    /**
     * 盲盒目录。
     */
    @GET("/api/v1/blind-boxes/{giftId}")
    suspend fun blindBox(
        @Path("giftId") giftId: String,
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<BlindBoxCatalog>

    /**
     * 当前用户的盲盒抽取历史，分页；`page` 从 0 起，`size` 默认 20。
     */
    @GET("/api/v1/blind-boxes/draws")
    suspend fun blindBoxHistory(
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 20,
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<BlindBoxHistory>

    // -------------------- 贵族 --------------------

    /**
     * 贵族目录。
     */
    @GET("/api/v1/nobles/catalog")
    suspend fun nobleCatalog(
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<NobleCatalogDto>

    /**
     * 贵族资产列表。
     */
    @GET("/api/v1/nobles/assets")
    suspend fun nobleAssets(): Envelope<List<NobleAssetTierDto>>

    /**
     * Fetches the whole wealth level catalog in one call with no paging. The charm catalog below
     * reuses the same DTO, so a change to WealthLevelCatalogDto affects both screens.
     */
    @GET("/api/v1/wealth-levels") suspend fun wealthLevels(): Envelope<WealthLevelCatalogDto>
    /**
     * The level number is put into the path as an Int, so callers pass the numeric level itself,
     * not an index into the catalog list.
     */
    @GET("/api/v1/wealth-levels/{levelNo}") suspend fun wealthLevel(@Path("levelNo") levelNo: Int): Envelope<WealthLevelDto>
    /**
     * Returns WealthLevelCatalogDto, the same type as wealthLevels, so charm levels are parsed
     * with the wealth level shape and share its fields.
     */
    @GET("/api/v1/charm-levels") suspend fun charmLevels(): Envelope<WealthLevelCatalogDto>
    /**
     * Single charm level lookup that reuses WealthLevelDto. A level missing on the server comes
     * back through the Envelope, not as a null return.
     */
    @GET("/api/v1/charm-levels/{levelNo}") suspend fun charmLevel(@Path("levelNo") levelNo: Int): Envelope<WealthLevelDto>
    /**
     * Charm history pages with the same TxnPage type as pointsTxns and walletTxns. Unlike those,
     * it has no bizType filter, so only page and size change the result, with defaults of 0 and
     * 20.
     */
    @GET("/api/v1/charm/txns") suspend fun charmTxns(@Query("page") page: Int = 0, @Query("size") size: Int = 20): Envelope<TxnPage>
    /**
     * The type string goes straight into the path, and Retrofit URL-encodes it. The set of
     * accepted type values is defined only by the server.
     */
    @GET("/api/v1/level-instructions/{type}") suspend fun levelInstruction(@Path("type") type: String): Envelope<LevelInstructionDto>

    /**
     * Loads the wheel definition before a draw. Nothing in this interface links the catalog to the
     * draw request, so LuckyWheelDrawRequest must carry whatever the catalog exposes.
     */
    @GET("/api/v1/lucky-wheel") suspend fun luckyWheel(): Envelope<LuckyWheelCatalogDto>
    /**
     * Recent winners come back as a plain list with no paging parameters, so the server alone
     * decides how many entries are returned.
     */
    @GET("/api/v1/lucky-wheel/winners") suspend fun luckyWheelWinners(): Envelope<List<WheelWinnerDto>>
    /**
     * Same path as drawLuckyWheel, but with GET it lists past draws. Each entry uses the same
     * LuckyWheelDrawResultDto that a new draw returns, so one renderer can show both.
     */
    @GET("/api/v1/lucky-wheel/draws") suspend fun luckyWheelHistory(): Envelope<List<LuckyWheelDrawResultDto>>
    /**
     * Spending draw: the Idempotency-Key lets a retried request after a timeout resolve to the
     * same draw result, not a second charge. Callers should reuse the key across retries of one
     * draw.
     */
    @POST("/api/v1/lucky-wheel/draws") suspend fun drawLuckyWheel(@Header("Idempotency-Key") key: String, @Body request: LuckyWheelDrawRequest): Envelope<LuckyWheelDrawResultDto>

    /**
     * Current wealth card state. When account is null the X-Voice-Expected-Account header is left
     * out and the server falls back to its own choice of account.
     */
    @GET("/api/v1/wealth-card") suspend fun wealthCard(
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<WealthCardDto>
    /**
     * Purchase with no body: only the idempotency key is sent, and the response is the updated
     * WealthCardDto itself, not an order.
     */
    @POST("/api/v1/wealth-card/purchase") suspend fun purchaseWealthCard(
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Envelope<WealthCardDto>
    /**
     * Order-based purchase: it returns the RechargeOrderDto shared with first-charge and noble
     * orders, unlike purchaseWealthCard. The actor parameter is nullable but has no default, so
     * every caller must pass it explicitly, even as null.
     */
    @POST("/api/v1/wealth-card/orders") suspend fun createWealthCardOrder(
        @Header("Idempotency-Key") key: String,
        @Body request: WealthCardPurchaseRequest,
        @Header("X-Voice-Expected-Account") actor: String?,
    ): Envelope<RechargeOrderDto>

    /** 按订单号拉取贵族庆祝信息。 */
    @GET("/api/v1/nobles/celebrations/{orderNo}")
    suspend fun nobleCelebration(@Path("orderNo") orderNo: String): Envelope<NobleCelebration>

    /** 切换贵族权益开关。PUT /api/v1/nobles/benefits/{kind}。 */
    @PUT("/api/v1/nobles/benefits/{kind}")
    suspend fun setNobleBenefit(
        @Path("kind") kind: String,
        @Body request: NobleBenefitRequest,
        @Header("X-Voice-Expected-Account") account: String?,
    ): Envelope<NobleCatalogDto>

    /**
     * 购买贵族。头 `Idempotency-Key`。
     */
    @POST("/api/v1/nobles/orders")
    suspend fun createNobleOrder(
        @Header("Idempotency-Key") key: String,
        @Body request: NoblePurchaseRequest,
        @Header("X-Voice-Expected-Account") account: String?,
    ): Envelope<RechargeOrderDto>

    // -------------------- 装扮 --------------------

    /**
     * 购买装扮。头 `Idempotency-Key` 必填。
     */
    @POST("/api/v1/mall/buy")
    suspend fun buyDress(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: BuyDressRequest,
        @Header("X-Voice-Expected-Account") account: String? = null,
    ): Envelope<BuyDressResult>

    /** 穿戴装扮。 */
    @POST("/api/v1/mall/equip")
    suspend fun equipDress(@Body body: EquipDressRequest): Envelope<BuyDressResult>

    /** 卸下装扮。 */
    @POST("/api/v1/mall/unequip")
    suspend fun unequipDress(@Body body: EquipDressRequest): Envelope<Unit>

    /** 当前穿戴。 */
    @GET("/api/v1/mall/wearing")
    suspend fun wearing(@Query("userIds") userIds: String): Envelope<List<UserWearing>>
}
