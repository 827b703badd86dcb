package app.core

/**
 * The drink body of DrinkApi; nothing reads its fields.
 */
class Drink
