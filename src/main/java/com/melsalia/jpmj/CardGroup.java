/*
 * Holds four left and four right Tile slots, four kind chars and a count; the constructor fills
 * both Tile arrays so no slot is null.
 */
package com.melsalia.jpmj;

final class CardGroup {
    char kind;
    Tile[] leftCards = new Tile[4];
    Tile[] rightCards = new Tile[4];
    char[] kinds = new char[4];
    int count;

    public CardGroup() {
        for (int i = 0; i < 4; i++) {
            leftCards[i] = new Tile();
            rightCards[i] = new Tile();
        }
    }
}
