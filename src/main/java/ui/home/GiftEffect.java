package ui.home;

/**
 * One entry of the ledger list: a gift row ({@link GiftItem2}) or a coin transaction
 * ({@link CoinItem}).
 */
public abstract class GiftEffect {
}
