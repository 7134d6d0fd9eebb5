package com.peltebex.luckycat.common.bean;

/** One ad as the ad code passes it on: a Type whose ads field holds the ad. */
public class Game extends Type {
}
