// The page side of the web container's JS bridge, served for "_kiwi_init_sdk.js". Pages call
// KiwiJSBridge.invoke(module, func, params, callback) and on/off(module, event, listener); the app
// answers through KiwiJSBridge._handleMessageFromKiwi with a callback or an event message.
(function () {
    if (window.KiwiJSBridge && window.KiwiJSBridge.isNewBridge) {
        return;
    }
    var callbacks = {};
    var listeners = {};
    var seq = 0;

    function post(message) {
        window.__HYAndroidMessageHandlers.postMessage(JSON.stringify(message));
    }

    window.KiwiJSBridge = {
        isNewBridge: true,
        invoke: function (module, func, params, callback) {
            var id = callback ? 'cb_' + (++seq) : '';
            if (callback) {
                callbacks[id] = callback;
            }
            post({module: module, func: func, params: params, __msg_type: 'call', __callback_id: id});
        },
        on: function (module, eventId, listener, params) {
            listeners[module ? module + '.' + eventId : eventId] = listener;
            post({module: module, params: params, __msg_type: 'on', __event_id: eventId});
        },
        off: function (module, eventId) {
            delete listeners[module ? module + '.' + eventId : eventId];
            post({module: module, __msg_type: 'off', __event_id: eventId});
        },
        _handleMessageFromKiwi: function (message) {
            if (message.__msg_type === 'callback') {
                var callback = callbacks[message.__callback_id];
                delete callbacks[message.__callback_id];
                if (callback) {
                    callback(message.__params);
                }
            } else if (message.__msg_type === 'event' && listeners[message.__event_id]) {
                listeners[message.__event_id](message.__params);
            }
        }
    };
    document.dispatchEvent(new Event('KiwiJSBridgeReady'));
})();
