/*
 * Hands out Key objects from one shared static queue behind a lazily created singleton:
 * getInstance adds keys, getKey takes one and release returns it.
 */
package com.wellelia.irita.utility.keyPool;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class TradingPool {
    /**
     * Static, so each getInstance call adds to the same queue.
     */
    private static LinkedBlockingQueue<Key> pool = new LinkedBlockingQueue<>();

    public static TradingPool getInstance(List<Key> keyList){
        TradingPool tp = TradingPoolHolder.INSTANCE;
        if (keyList != null) {
            for (Key key : keyList) {
                TradingPool.pool.add(key);
            }
        }
        return tp;
    }

    public Key getKey(){
        // Busy-waits while the queue is empty; keys that are null or lack a private key are
        // removed and dropped.
        while (true){
            if (pool.size()>0) {
                try{
                    Key key = pool.take();
                    if (key!=null && key.getPrivateKey() != null) {
                        return key;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                } catch (Exception e) {
                }
            }

        }
    }

    public void release(Key key){
        pool.add(key);
    }

    private static class TradingPoolHolder {
        private static final TradingPool INSTANCE = new TradingPool();
    }
}
