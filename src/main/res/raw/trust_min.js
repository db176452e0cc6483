// EVM provider injected by ProviderWebActivity into DApp pages (window.ethereum).
// Requests that need the wallet go to the app as trustwallet.postMessage({id, name, network, object});
// the app answers with window.ethereum.sendResponse(id, result) or window.ethereum.sendError(id, message),
// and window.ethereum.setAddress(address) after an account request. Plain RPC reads go to config rpcUrl.
(function () {
  var tw = window.trustwallet = window.trustwallet || {};
  var nextId = 1;

  // ---- keccak-256, for EIP-712 typed data hashes ----
  var RC = ['1', '8082', '800000000000808a', '8000000080008000', '808b', '80000001', '8000000080008081',
    '8000000000008009', '8a', '88', '80008009', '8000000a', '8000808b', '800000000000008b', '8000000000008089',
    '8000000000008003', '8000000000008002', '8000000000000080', '800a', '800000008000000a', '8000000080008081',
    '8000000000008080', '80000001', '8000000080008008'].map(function (h) { return BigInt('0x' + h); });
  var ROT = [0, 1, 62, 28, 27, 36, 44, 6, 55, 20, 3, 10, 43, 25, 39, 41, 45, 15, 21, 8, 18, 2, 61, 56, 14];
  var M64 = (1n << 64n) - 1n;
  function rotl(x, n) { n = BigInt(n); return n ? ((x << n) | (x >> (64n - n))) & M64 : x; }
  function keccakF(s) {
    for (var r = 0; r < 24; r++) {
      var c = [], d = [], b = new Array(25), x, y;
      for (x = 0; x < 5; x++) c[x] = s[x] ^ s[x + 5] ^ s[x + 10] ^ s[x + 15] ^ s[x + 20];
      for (x = 0; x < 5; x++) d[x] = c[(x + 4) % 5] ^ rotl(c[(x + 1) % 5], 1);
      for (x = 0; x < 25; x++) s[x] ^= d[x % 5];
      for (x = 0; x < 5; x++) for (y = 0; y < 5; y++) b[y + 5 * ((2 * x + 3 * y) % 5)] = rotl(s[x + 5 * y], ROT[x + 5 * y]);
      for (x = 0; x < 5; x++) for (y = 0; y < 5; y++) s[x + 5 * y] = b[x + 5 * y] ^ ((~b[(x + 1) % 5 + 5 * y] & M64) & b[(x + 2) % 5 + 5 * y]);
      s[0] ^= RC[r];
    }
  }
  function keccak256(bytes) {
    var rate = 136, s = new Array(25).fill(0n), p = new Uint8Array(Math.floor(bytes.length / rate) * rate + rate);
    p.set(bytes); p[bytes.length] ^= 1; p[p.length - 1] ^= 0x80;
    for (var o = 0; o < p.length; o += rate) {
      for (var i = 0; i < rate / 8; i++) {
        var lane = 0n;
        for (var k = 7; k >= 0; k--) lane = (lane << 8n) | BigInt(p[o + i * 8 + k]);
        s[i] ^= lane;
      }
      keccakF(s);
    }
    var out = new Uint8Array(32);
    for (var j = 0; j < 32; j++) out[j] = Number((s[j >> 3] >> BigInt(8 * (j & 7))) & 255n);
    return out;
  }

  // ---- bytes helpers ----
  function utf8(str) { return new TextEncoder().encode(str); }
  function isHex(v) { return typeof v === 'string' && /^0x[0-9a-fA-F]*$/.test(v); }
  function fromHex(h) {
    h = h.replace(/^0x/, ''); if (h.length % 2) h = '0' + h;
    var out = new Uint8Array(h.length / 2);
    for (var i = 0; i < out.length; i++) out[i] = parseInt(h.substr(i * 2, 2), 16);
    return out;
  }
  function toHex(b) { return '0x' + Array.prototype.map.call(b, function (x) { return ('0' + x.toString(16)).slice(-2); }).join(''); }
  function concat(list) {
    var n = list.reduce(function (a, b) { return a + b.length; }, 0), out = new Uint8Array(n), o = 0;
    list.forEach(function (b) { out.set(b, o); o += b.length; });
    return out;
  }
  function word(big) { // 32-byte big-endian two's complement
    if (big < 0n) big += 1n << 256n;
    return fromHex(big.toString(16).padStart(64, '0'));
  }
  function quantity(v) { return v === undefined || v === null || v === '' ? undefined : '0x' + BigInt(v).toString(16); }

  // ---- EIP-712 (eth_signTypedData_v3/v4) ----
  function deps(type, types, found) {
    found = found || [];
    if (found.indexOf(type) >= 0 || !types[type]) return found;
    found.push(type);
    types[type].forEach(function (f) { deps(f.type.replace(/\[\d*\]$/g, ''), types, found); });
    return found;
  }
  function encodeType(type, types) {
    var d = deps(type, types).filter(function (t) { return t !== type; }).sort();
    return [type].concat(d).map(function (t) {
      return t + '(' + types[t].map(function (f) { return f.type + ' ' + f.name; }).join(',') + ')';
    }).join('');
  }
  function encodeValue(type, value, types) {
    var arr = type.match(/^(.*)\[\d*\]$/);
    if (arr) return keccak256(concat(value.map(function (v) { return encodeValue(arr[1], v, types); })));
    if (types[type]) return keccak256(encodeData(type, value, types));
    if (type === 'string') return keccak256(utf8(value));
    if (type === 'bytes') return keccak256(isHex(value) ? fromHex(value) : utf8(value));
    if (type === 'bool') return word(value === true || value === 'true' ? 1n : 0n);
    if (type === 'address') return word(BigInt(value));
    if (/^u?int\d*$/.test(type)) return word(BigInt(value));
    if (/^bytes\d+$/.test(type)) { var b = new Uint8Array(32); b.set(fromHex(value)); return b; }
    throw new Error('Unsupported type ' + type);
  }
  function encodeData(type, data, types) {
    return concat([keccak256(utf8(encodeType(type, types)))].concat(types[type].map(function (f) {
      return encodeValue(f.type, data[f.name], types);
    })));
  }
  function typedDataHash(typed) {
    var types = Object.assign({}, typed.types);
    if (!types.EIP712Domain) {
      var all = [['name', 'string'], ['version', 'string'], ['chainId', 'uint256'], ['verifyingContract', 'address'], ['salt', 'bytes32']];
      types.EIP712Domain = all.filter(function (f) { return typed.domain[f[0]] !== undefined; }).map(function (f) { return { name: f[0], type: f[1] }; });
    }
    var parts = [new Uint8Array([0x19, 0x01]), keccak256(encodeData('EIP712Domain', typed.domain || {}, types))];
    if (typed.primaryType !== 'EIP712Domain') parts.push(keccak256(encodeData(typed.primaryType, typed.message, types)));
    return keccak256(concat(parts));
  }

  // ---- provider ----
  function rpcError(code, message) { var e = new Error(message); e.code = code; return e; }

  function Provider(config) {
    this.isTrust = true;
    this.isMetaMask = true;
    this.callbacks = {};
    this.listeners = {};
    this.setConfig(config);
  }
  Provider.prototype.setConfig = function (config) {
    var c = config.ethereum || {}, oldChain = this.chainId, oldAddress = this.address;
    this.chainId = '0x' + Number(c.chainId).toString(16);
    this.networkVersion = String(c.chainId);
    this.rpcUrl = c.rpcUrl;
    this.address = (c.address || '').toLowerCase();
    this.selectedAddress = this.address || null;
    this.isDebug = !!config.isDebug;
    if (oldChain !== undefined && oldChain !== this.chainId) this.emit('chainChanged', this.chainId);
    if (oldAddress !== undefined && oldAddress !== this.address) this.emit('accountsChanged', this.accounts());
  };
  Provider.prototype.accounts = function () { return this.address ? [this.address] : []; };
  Provider.prototype.on = function (event, fn) { (this.listeners[event] = this.listeners[event] || []).push(fn); return this; };
  Provider.prototype.removeListener = function (event, fn) {
    this.listeners[event] = (this.listeners[event] || []).filter(function (f) { return f !== fn; });
    return this;
  };
  Provider.prototype.emit = function (event, data) { (this.listeners[event] || []).forEach(function (fn) { fn(data); }); };
  Provider.prototype.isConnected = function () { return true; };

  // Asks the app; the promise settles when the app calls sendResponse or sendError with this id.
  Provider.prototype.post = function (name, object) {
    var self = this, id = nextId++;
    return new Promise(function (resolve, reject) {
      self.callbacks[id] = { resolve: resolve, reject: reject };
      var msg = { id: id, name: name, network: 'ethereum', object: object || {} };
      if (self.isDebug) console.log('trustwallet post', JSON.stringify(msg));
      (tw.postMessage || function (json) { window._ale_.postMessage(JSON.stringify(json)); })(msg);
    });
  };
  Provider.prototype.sendResponse = function (id, result) {
    var cb = this.callbacks[id];
    if (!cb) return;
    delete this.callbacks[id];
    cb.resolve(result);
  };
  Provider.prototype.sendError = function (id, message) {
    var cb = this.callbacks[id];
    if (!cb) return;
    delete this.callbacks[id];
    cb.reject(rpcError(4001, message));
  };
  Provider.prototype.setAddress = function (address) {
    var old = this.address;
    this.address = (address || '').toLowerCase();
    this.selectedAddress = this.address || null;
    if (old !== this.address) { this.emit('accountsChanged', this.accounts()); this.emit('connect', { chainId: this.chainId }); }
  };

  Provider.prototype.request = function (args) {
    var self = this, p = args.params || [];
    switch (args.method) {
      case 'eth_accounts':
        return Promise.resolve(this.accounts());
      case 'eth_coinbase':
        return Promise.resolve(this.address || null);
      case 'eth_chainId':
        return Promise.resolve(this.chainId);
      case 'net_version':
        return Promise.resolve(this.networkVersion);
      case 'eth_requestAccounts':
        return this.post('requestAccounts', {});
      case 'eth_sign': // [address, data]
        return this.post('signMessage', { data: isHex(p[1]) ? p[1] : toHex(utf8(p[1])) });
      case 'personal_sign': // [data, address]
        return this.post('signPersonalMessage', { data: isHex(p[0]) ? p[0] : toHex(utf8(p[0])) });
      case 'eth_signTypedData_v3':
      case 'eth_signTypedData_v4': { // [address, typedData]
        var raw = typeof p[1] === 'string' ? p[1] : JSON.stringify(p[1]);
        try { var hash = toHex(typedDataHash(JSON.parse(raw))); } catch (e) { return Promise.reject(rpcError(-32602, e.message)); }
        return this.post('signTypedMessage', { data: hash, raw: raw });
      }
      case 'eth_sendTransaction': { // [tx]
        var tx = p[0] || {};
        return this.post('signTransaction', {
          from: tx.from || this.address, to: tx.to, data: tx.data || tx.input || '0x',
          value: quantity(tx.value) || '0x0', gas: quantity(tx.gas || tx.gasLimit), gasPrice: quantity(tx.gasPrice)
        });
      }
      case 'wallet_switchEthereumChain':
      case 'wallet_addEthereumChain': {
        // The app only takes note of these; the current chain is all it offers.
        var name = args.method === 'wallet_switchEthereumChain' ? 'switchEthereumChain' : 'addEthereumChain';
        (tw.postMessage || function () {})({ id: nextId++, name: name, network: 'ethereum', object: p[0] || {} });
        var want = p[0] && p[0].chainId;
        return want && Number(want) === Number(this.chainId) ? Promise.resolve(null) : Promise.reject(rpcError(4902, 'Unrecognized chain ' + want));
      }
      default:
        return fetch(this.rpcUrl, {
          method: 'POST', headers: { 'Content-Type': 'application/json' },
          body: JSON.stringify({ jsonrpc: '2.0', id: nextId++, method: args.method, params: p })
        }).then(function (r) { return r.json(); }).then(function (j) {
          if (j.error) throw rpcError(j.error.code, j.error.message);
          return j.result;
        });
    }
  };
  Provider.prototype.enable = function () { return this.request({ method: 'eth_requestAccounts' }); };
  Provider.prototype.sendAsync = function (payload, callback) {
    this.request(payload).then(function (result) { callback(null, { jsonrpc: '2.0', id: payload.id, result: result }); },
      function (e) { callback(e, { jsonrpc: '2.0', id: payload.id, error: { code: e.code, message: e.message } }); });
  };
  Provider.prototype.send = function (method, params) {
    if (typeof method === 'string') return this.request({ method: method, params: params });
    if (typeof params === 'function') return this.sendAsync(method, params);
    if (method.method === 'eth_accounts') return { jsonrpc: '2.0', id: method.id, result: this.accounts() };
    throw new Error('Synchronous ' + method.method + ' is not supported');
  };

  // The app has no Solana support: every request is refused.
  function SolanaProvider(config) { this.cluster = (config.solana || {}).cluster; this.isTrust = true; }
  SolanaProvider.prototype.connect = SolanaProvider.prototype.request = function () {
    return Promise.reject(rpcError(4200, 'Solana is not supported'));
  };

  tw.Provider = Provider;
  tw.SolanaProvider = SolanaProvider;
  tw.keccak256 = keccak256;
})();
