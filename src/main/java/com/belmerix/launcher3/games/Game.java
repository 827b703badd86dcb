package com.belmerix.launcher3.games;

/**
 * A game of the games card.
 */
public class Game {
}
