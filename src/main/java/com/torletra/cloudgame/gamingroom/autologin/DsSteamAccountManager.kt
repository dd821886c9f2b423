/*
 * Keeps one account and password pair in the app-wide Config as Base64 text, and can hand it out
 * AES-encrypted with a key derived from the logged-in user's uid. saveAccount writes both entries,
 * getAccount reads both back, deleteAccount removes them, and getEncodeAccount chains getUid,
 * getAccount and encrypt. The stored values do not depend on the uid; only the encrypted output
 * does.
 */
package com.torletra.cloudgame.gamingroom.autologin

import android.util.Base64

import com.torletra.applibrary.DSBaseApp
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.api.ILoginModule
import com.dornezo.mtp.utils.Config
import com.teldevia.oak.componentkit.service.ServiceCenter

import java.security.MessageDigest

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object DsSteamAccountManager {


    /**
     * Resolved on first use from ServiceCenter; the cast requires the registered service to be an
     * ILoginComponent.
     */
    private val loginService: ILoginModule by lazy {
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent
        loginComponent.getLoginModule()
    }


    /**
     * Encrypts the UTF-8 bytes with AES in ECB mode with PKCS5 padding, so the output is a
     * multiple of 16 bytes. For example, a 5-byte text becomes 16 bytes, then 24 Base64 characters
     * with no line breaks.
     */
    private fun encrypt(uid: Long, plainText: String) : String {
        val key = generateKey(uid)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encrypted = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    private fun decrypt(uid: Long, base64Text: String) : String {
        val key = generateKey(uid)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        val decoded = Base64.decode(base64Text, Base64.NO_WRAP)
        val decrypted = cipher.doFinal(decoded)
        return String(decrypted, Charsets.UTF_8)
    }

    /**
     * Formats each digest byte as two lowercase hex digits, giving 32 characters for the 16-byte
     * MD5 digest.
     */
    private fun getMd5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    private fun generateKey(uid: Long): SecretKeySpec {
        val ck = uid.toString() + "yyt-aes"
        val baseHex = getMd5(ck)

        // 每两位转成 byte
        val baseBytes = baseHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

        // 扩展到 32 字节 (AES-256)
        val key32 = ByteArray(32)
        // The 32 hex characters become 16 bytes, which are written twice, at offsets 0 and 16.
        // This fills the 32-byte array, so AES runs with a 256-bit key, and the same uid always
        // yields the same key.
        System.arraycopy(baseBytes, 0, key32, 0, 16)
        System.arraycopy(baseBytes, 0, key32, 16, 16)

        return SecretKeySpec(key32, "AES")
    }

    private fun decode(encryptedData: String): String {
        val decodedBytes = Base64.decode(encryptedData, Base64.NO_WRAP)
        return String(decodedBytes, Charsets.UTF_8)
    }

    private fun encode(data: String): String {
        val bytes = data.toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }


    //save config datas
    private const val STEAM_ACCOUNT_KEY = "steam_info_acc"  // Config 中存储Steam账号的Key（Base64）
    private const val STEAM_PASSWORD_KEY = "steam_info_pss" // Config 中存储Steam密码的Key（Base64）

    /**
     * 删除Steam账号和密码
     */
    fun deleteAccount() {
        val config = Config.getInstance(DSBaseApp.application)
        config.remove(STEAM_ACCOUNT_KEY)
        config.remove(STEAM_PASSWORD_KEY)
    }



    /**
     * Returns null when the login module reports no login, which makes getEncodeAccount return
     * null.
     */
    private fun getUid(): Long? {
        return if (!loginService.isLogin) {
            // 未登录时返回 null
            null
        } else {
            val userId = loginService.getUid()
            userId
        }
    }

    /**
     * 获取解码后的Steam账号和密码
     */
    fun getAccount(): Pair<String, String>? {
        // Both entries must exist; if either is missing, the method returns null without decoding
        // anything. Malformed Base64 makes Base64.decode throw.
        val encodedAccount = Config.getInstance(DSBaseApp.application).getString(STEAM_ACCOUNT_KEY, null) ?: return null
        val encodedPassword = Config.getInstance(DSBaseApp.application).getString(STEAM_PASSWORD_KEY, null) ?: return null

        // 解码明文
        val account = decode(encodedAccount)
        val password = decode(encodedPassword)

        return account to password
    }

    fun getEncodeAccount(): Pair<String, String>? {
        // Requires both a logged-in uid and a saved pair; each part is encrypted separately with
        // the same uid-derived key.
        val uid = getUid() ?: return null
        val accountData = getAccount() ?: return null

        val encodedAccount = encrypt(uid, accountData.first) // 加密账号
        val encodedPassword = encrypt(uid, accountData.second) //加密密码

        return  encodedAccount to encodedPassword
    }


    /**
     * 保存Steam账号和密码（Base64 编码后保存）
     * @param account Steam账号明文
     * @param pass Steam密码明文
     */
    fun saveAccount(account: String, pass: String) {

        // Overwrites any earlier pair. Values are only Base64-encoded here; encryption happens
        // later, in getEncodeAccount.
        val encodedAccount = encode(account)
        val encodedPassword = encode(pass)

        // 存储到 Config
        val config = Config.getInstance(DSBaseApp.application)
        config.setString(STEAM_ACCOUNT_KEY, encodedAccount)
        config.setString(STEAM_PASSWORD_KEY, encodedPassword)
    }

}
