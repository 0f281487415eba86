/*
 * Encrypts or decrypts with AES in ECB mode without padding, using a new Cipher per call; input
 * must be a multiple of 16 bytes and the key 16, 24 or 32 bytes.
 */
package com.torrorix.android.device.bluetooth.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

fun ByteArray.encryptWith(key: ByteArray): ByteArray {
    val secretKeySpec = SecretKeySpec(key, "AES")
    val cipher = Cipher.getInstance("AES/ECB/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
    return cipher.doFinal(this)
}

fun ByteArray.decryptWith(key: ByteArray): ByteArray {
    val secretKeySpec = SecretKeySpec(key, "AES")
    val cipher = Cipher.getInstance("AES/ECB/NoPadding")
    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
    return cipher.doFinal(this)
}
