/*
 * Remaps gamepad key codes with per-device tables fetched from a server. updateGamePadMap first
 * works out whether the device is a bonded Bluetooth device, asking for BLUETOOTH_CONNECT through
 * an activity-registered launcher when needed. It then requests the table with a "bluetooth" or
 * "usb" connection type and stores the parsed result. transKeyCode looks the table up by the
 * event's device name and otherwise returns the code unchanged. setPermissionRequestLauncher must
 * be given an activity before any permission request can run; without one, devices are reported as
 * not Bluetooth.
 */
package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.InputDevice
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GamePadAdapterRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.teldevia.oak.componentkit.service.ServiceCenter

object FigGamePadKeyMapper {

    private const val TAG = "FigGamePadKeyMapper"
    /**
     * Keyed by InputDevice.name as reported, spaces included; each value maps an incoming key code
     * to the code to use instead.
     */
    private val gamePadMaps: MutableMap<String, Map<Int, Int>> = mutableMapOf()
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Callbacks waiting for the permission result; every update started while a request is pending
     * gets the same granted/denied answer.
     */
    private val permissionRequestResult: MutableList<(Boolean) -> Unit> = mutableListOf()
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    fun setPermissionRequestLauncher(activity: FragmentActivity?) {
        if (activity == null) {
            // Pending callbacks are dropped without being invoked, so updates waiting on
            // permission never finish.
            permissionRequestResult.clear()
            permissionLauncher = null
            return
        }

        // Under the AndroidX rule, this registration has to happen before the activity reaches
        // STARTED.
        permissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The list is copied and cleared before the callbacks run, so a callback that queues a
            // new request is not cleared or run in this pass.
            val callBacks = permissionRequestResult.toList()
            permissionRequestResult.clear()
            callBacks.forEach { callBack -> callBack(it) }
        }
    }

    private fun getBluetoothAdapter(): BluetoothAdapter? {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter
        }
        val bluetoothManager = DSBaseApp.application?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bluetoothAdapter = bluetoothManager?.adapter
        return bluetoothAdapter
    }

    private fun hasBluetoothConnectPermission(): Boolean {
        // Below Android 12 there is no runtime BLUETOOTH_CONNECT permission, so it counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true
        }
        return ContextCompat.checkSelfPermission(
            DSBaseApp.application, Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isBluetoothDevice(device: InputDevice, callBack: (Boolean) -> Unit) {
        if (hasBluetoothConnectPermission()) {
            callBack(isBluetoothDevice(device))
        } else {
            // With no launcher registered, the device is reported as not Bluetooth and so is
            // queried as "usb".
            permissionLauncher ?: kotlin.run {
                callBack(false)
                return
            }
            permissionRequestResult.add {
                if (it) {
                    callBack(isBluetoothDevice(device))
                } else {
                    callBack(false)
                }
            }
            permissionLauncher?.launch(Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    fun transKeyCode(keyCode: Int, event: KeyEvent): Int {
        // Falls back to a lookup by deviceId; an unknown device, name or table leaves keyCode
        // unchanged.
        val device = event.device ?: InputDevice.getDevice(event.deviceId)
            ?: return keyCode
        val deviceName = device.name ?: return keyCode
        val keyMap = gamePadMaps[deviceName] ?: return keyCode
        return keyMap[keyCode] ?: keyCode
    }

    fun updateGamePadMap(device: InputDevice?) {
        device ?: return
        isBluetoothDevice(device) { isBluetoothDevice ->
            updateGamePadMap(device, isBluetoothDevice)
        }
    }

    private fun updateGamePadMap(device: InputDevice, isBluetoothDevice: Boolean) {
        FigLogManager.info(TAG, "updateGamePadMap ${device.name}, isBluetoothDevice：$isBluetoothDevice")
        val connectType = if (isBluetoothDevice) "bluetooth" else "usb"
        // The request uses the name without spaces, for example "Pro Controller" becomes
        // "ProController", but the table is stored under the original name.
        val deviceName = device.name.replace(" ", "")

        val service = ServiceCenter.getService(IHttpRequest::class.java)
        service.getGamePadKeyMapping(deviceName, connectType, object : retrofit2.Callback<GamePadAdapterRsp> {
            override fun onResponse(call: retrofit2.Call<GamePadAdapterRsp>, response: retrofit2.Response<GamePadAdapterRsp>?) {
                if (response?.isSuccessful == true) {
                    val body = response.body()
                    if (body?.errcode == 0) {
                        val keyMap = body.parseAdapterMap()
                        FigLogManager.info(TAG, "updateGamePadMap-> ${body.data?.device_name}, keyMap: $keyMap")
                        // A null or empty result leaves any table already stored for this device
                        // in place.
                        if (!keyMap.isNullOrEmpty()) {
                            synchronized(gamePadMaps) {
                                gamePadMaps[device.name] = keyMap
                            }
                        }
                    } else {
                        val errorCode = body?.errcode
                        val errorMsg = body?.errmsg
                        FigLogManager.info(TAG, "updateGamePadMap resp error: $errorCode, message: $errorMsg")
                    }
                } else {
                    val errorCode = response?.code()
                    val errorMsg = response?.message()
                    FigLogManager.info(TAG, "updateGamePadMap errorCode:$errorCode, message: $errorMsg")
                }
            }

            override fun onFailure(call: retrofit2.Call<GamePadAdapterRsp>, t: Throwable) {
                FigLogManager.error(TAG, "updateGamePadMap fail ", t)
            }
        })
    }

    private fun GamePadAdapterRsp.parseAdapterMap(): MutableMap<Int, Int>? {
        val adapterMap = data?.adapter_map?.trim() ?: return null
        // Expects a list wrapped in one leading and one trailing character. For example, "{96:97,
        // 97:96}" is cut to "96:97, 97:96" and becomes {96=97, 97=96}. A string of two characters
        // or fewer has no entries.
        if (adapterMap.length <= 2) {
            return null
        }
        val keyMap = mutableMapOf<Int, Int>()
        val keyValues = adapterMap.substring(1, adapterMap.length - 1)
            .split(",")
        keyValues.forEach { keyValue ->
            val item = keyValue.trim().split(":")
            if (item.size == 2) {
                // Entries whose parts are not integers are skipped. If a key appears more than
                // once, the later entry wins.
                runCatching {
                    keyMap[item[0].trim().toInt()] = item[1].trim().toInt()
                }
            }
        }

        return keyMap
    }

    private fun isBluetoothDevice(device: InputDevice): Boolean {
        val bluetoothAdapter = getBluetoothAdapter() ?: return false
        // A disabled adapter means no bonded devices are checked, so the result is false.
        if (bluetoothAdapter.isEnabled) {
            val bondedDevices = bluetoothAdapter.bondedDevices
            for (bondedDevice in bondedDevices) {
                if (bondedDevice.name == null) {
                    continue
                }
                // This is a case-insensitive prefix match, so an input device named "Pad X
                // Wireless" matches a bonded device named "pad x".
                val isSameDevice = device.name.lowercase().startsWith(bondedDevice.name.lowercase())
                if (isSameDevice) {
                    return true
                }
            }
            return false
        }
        return false
    }
}
