package com.transsion.gamead.adconfig;

/**
 * Marks a config fetch that is to be retried when the network comes back.
 */
class ConfigRetryTask {
}
