package com.belmerix.spoco.model

/**
 * The article body of the mobile-web content service; nothing reads its fields.
 */
class MobileWebContentResponse
