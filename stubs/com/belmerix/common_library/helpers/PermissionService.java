/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the storage permission check for images.
 */
package com.belmerix.common_library.helpers;

/** Asks for the permission to read and write images. */
public class PermissionService {
}
