// OORT provider injected by ProviderWebActivity into DApp pages (window.aleereum).
// Calls go to the app through the JSBridge handler "_oort_" as JSON {id, name, param}; the app answers with
// window.aleereum.sendResponse(id, result) or window.aleereum.sendError(id, message), where result is a
// plain string or a JSON string such as {"success": true, "msg": ...}. It also sends events as
// sendResponse("on_account_change", '{"account": ...}') and sendResponse("on_networkId_change", '{"networkId": ...}').
(function () {
  var nextId = 1000000000; // apart from window.ethereum's ids, since the app answers some requests on both

  function callBridge(message) {
    var send = function () { window.WebViewJavascriptBridge.callHandler('_oort_', JSON.stringify(message), function () {}); };
    if (window.WebViewJavascriptBridge) send();
    else document.addEventListener('WebViewJavascriptBridgeReady', send, false);
  }

  function Aleereum(config) {
    this.isAleereum = true;
    this.callbacks = {};
    this.listeners = {};
    this.setConfig(config);
  }
  Aleereum.prototype.setConfig = function (config) {
    this.networkId = Number(config.networkId);
    this.rpcUrl = config.rpcUrl;
    this.account = config.account;
    this.version = config.version;
    if (config.lang) this.lang = config.lang;
  };
  Aleereum.prototype.on = function (event, fn) { (this.listeners[event] = this.listeners[event] || []).push(fn); return this; };
  Aleereum.prototype.off = function (event, fn) {
    this.listeners[event] = (this.listeners[event] || []).filter(function (f) { return f !== fn; });
    return this;
  };

  // Sends a call; with expectAnswer the promise settles on the app's sendResponse/sendError for this id.
  Aleereum.prototype.call = function (name, param, expectAnswer) {
    var self = this, id = nextId++;
    var message = { id: id, name: name };
    if (param !== undefined) message.param = param;
    if (!expectAnswer) { callBridge(message); return Promise.resolve(); }
    return new Promise(function (resolve, reject) {
      self.callbacks[id] = { resolve: resolve, reject: reject };
      callBridge(message);
    });
  };

  function parse(result) {
    if (typeof result !== 'string') return result;
    try { return JSON.parse(result); } catch (e) { return result; }
  }

  Aleereum.prototype.sendResponse = function (idOrEvent, result) {
    var data = parse(result);
    if (typeof idOrEvent === 'string') { // an event
      if (idOrEvent === 'on_account_change') this.account = data.account;
      if (idOrEvent === 'on_networkId_change') this.networkId = Number(data.networkId);
      (this.listeners[idOrEvent] || []).forEach(function (fn) { fn(data); });
      return;
    }
    var cb = this.callbacks[idOrEvent];
    if (!cb) return; // already answered, or a request of window.ethereum
    delete this.callbacks[idOrEvent];
    if (data && data.success === false) cb.reject(new Error(data.msg || 'failed'));
    else cb.resolve(data);
  };
  Aleereum.prototype.sendError = function (id, message) {
    var cb = this.callbacks[id];
    if (!cb) return;
    delete this.callbacks[id];
    cb.reject(new Error(message));
  };

  // Answered: resolve with what the app sends.
  Aleereum.prototype.getAccount = function () { return this.call('getAccount', undefined, true); };
  Aleereum.prototype.getBalance = function (address) { return this.call('getBalance', address || this.account, true); };
  Aleereum.prototype.signMessage = function (message) { return this.call('signMessage', message, true); };
  // param: {to, amount, data} and optionally from, gas, gasPrice.
  Aleereum.prototype.sendBlock = function (param) { return this.call('sendBlock', param, true); };
  Aleereum.prototype.switchNetwork = function (networkId) { return this.call('switchNetwork', Number(networkId), true); };
  // Not answered: the app acts on them.
  Aleereum.prototype.addDeimos = function () { return this.call('addDeimos'); };
  Aleereum.prototype.closeWebview = function () { return this.call('closeWebview'); };
  Aleereum.prototype.openMore = function () { return this.call('openMore'); };
  Aleereum.prototype.fullScreen = function (fullScreen, isDark) { return this.call('fullScreen', { fullScreen: !!fullScreen, isDark: !!isDark }); };
  Aleereum.prototype.openComputeShare = function (type) { return this.call('openComputeShare', { type: type }); };
  Aleereum.prototype.openCompute = function () { return this.call('openCompute'); };

  // The app's init script replaces this constructor with an instance: window.aleereum = new aleereum(config).
  window.aleereum = Aleereum;
})();
