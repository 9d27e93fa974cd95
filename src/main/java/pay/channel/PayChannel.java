/*
 * Payment channels, each tied to a fixed int id returned by getId: CARD_CONSUME is 1.
 */
package pay.channel;

/**
 * 支付渠道
 */
public enum PayChannel {
    /** 乘车码消费 */
    CARD_CONSUME(1);

    private final int id;

    PayChannel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
