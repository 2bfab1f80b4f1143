package com.wellelia.irita.entity;

/**
 * A transaction of a wallet address, as the chain explorer lists it; nothing reads its fields.
 */
public class WalletTxLog {
}
