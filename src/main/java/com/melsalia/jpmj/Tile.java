package com.melsalia.jpmj;

/**
 * Holds small numeric codes in chars; every field starts at zero.
 */
final class Tile {
    char kind,suit;// 0 万 1条 2筒 3字
    char value;
}
