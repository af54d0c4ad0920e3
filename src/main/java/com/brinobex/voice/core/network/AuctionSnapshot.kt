package com.brinobex.voice.core.network

/**
 * Every field has a default, so AuctionSnapshot() means disabled and closed, with empty lists.
 * Only giftRanking is nullable, which keeps an absent ranking apart from an empty one.
 */
data class AuctionSnapshot(
    val enabled: Boolean = false,
    val open: Boolean = false,
    val phase: String? = null,
    val roundId: String? = null,
    val endedReason: String? = null,
    val controllerUserId: String? = null,
    val guest: AuctionUserView? = null,
    val relation: AuctionRelationView? = null,
    val value: AuctionValueView? = null,
    val bidGifts: List<AuctionBidGiftView> = emptyList(),
    val seats: List<AuctionSeatView> = emptyList(),
    val ranking: List<AuctionRankView> = emptyList(),
    val giftRanking: List<AuctionRankView>? = null,
    val myBid: Long = 0L,
    val biddingStartedAt: String? = null,
    val catalog: AuctionCatalogView? = null,
    val customPrize: String? = null,
    val reviewToken: String? = null,
    val setupReturned: Boolean = false,
    val giftReceipt: SendGiftResult? = null,
    val flyRecord: AuctionFlyRecord? = null,
)

/**
 * The last gift "fly" of an auction round as the snapshot carries it: who sent which gift to
 * whom, and the record's status ("5" is a record the client does not handle). Every field has a
 * default, like the other auction views.
 */
data class AuctionFlyRecord(
    val recordId: String? = null,
    val status: String? = null,
    val sender: AuctionUserView? = null,
    val receiver: AuctionUserView? = null,
    val giftName: String? = null,
    val giftCount: Int = 0,
    val amount: Long = 0L,
    val createdAt: String? = null,
)
