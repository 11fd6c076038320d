package com.transsion.gamead.bean;

/**
 * The stored float ball config, read with Gson; the parts of the SDK that show the ball use it.
 */
public class FloatBallConfig {
}
