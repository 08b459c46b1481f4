// Stand-in for the app's backend (stubs/): one small server for the REST calls on server.example and
// orders.example, reached as an HTTP proxy (the JVM's http.proxyHost/http.proxyPort point at it),
// and the socket server on localhost:2100. Users and orders live in memory, seeded from data.json.
const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');

const seed = require('./data.json');
const users = seed.users.map((u) => ({ ...u }));
const orders = seed.orders.map((o) => ({ ...o }));
const rates = [];
const tokens = new Map(); // token -> user

function send(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(body));
}

function readBody(req) {
  return new Promise((resolve) => {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => resolve(Buffer.concat(chunks)));
  });
}

async function fields(req, body) {
  const type = req.headers['content-type'] || '';
  if (type.startsWith('application/json')) return JSON.parse(body.toString('utf8') || '{}');
  if (type.startsWith('multipart/form-data') || type.startsWith('application/x-www-form-urlencoded')) {
    const form = await new Response(body, { headers: { 'content-type': type } }).formData();
    return Object.fromEntries(form.entries());
  }
  return {};
}

function tokenUser(url) {
  return tokens.get(url.searchParams.get('token'));
}

function orderRow(o) {
  return { ...o, id: String(o.id) };
}

const routes = {
  'POST server.example /api/users/token': (req, url, data) => {
    const user = users.find((u) => u.username === data.username && u.password === data.password);
    if (!user) return [401, { msg: 'invalid username or password' }];
    const token = crypto.randomBytes(16).toString('hex');
    tokens.set(token, user);
    return [200, { data: { groupid: user.groupid, userid: String(user.id), token, mobile: user.mobile, id: String(user.id), photo: user.photo } }];
  },
  'POST server.example /api/register': (req, url, data) => {
    const missing = ['username', 'password', 'email', 'mobile', 'user_group_id'].filter((k) => !data[k]);
    if (missing.length) return [422, { islogin: '0', errors: missing }];
    if (users.some((u) => u.username === data.username)) return [422, { islogin: '0', errors: ['username taken'] }];
    const user = { id: users.length + 1, username: data.username, password: data.password, email: data.email,
      mobile: data.mobile, groupid: data.user_group_id, photo: '' };
    users.push(user);
    return [200, { islogin: '1' }];
  },
  'GET server.example /api/order_details/clientorders/:id': (req, url, data, id) => {
    const user = tokenUser(url);
    if (!user || String(user.id) !== id) return [401, { data: 'invalid token' }];
    const allcases = orders.filter((o) => o.user_id === id).map((o) => ({
      id: String(o.id), from_place: o.store_address || o.address, to_place: o.delivry_adress || o.address, amount: o.price }));
    return [200, { allcases }];
  },
  'POST server.example /api/rates/add': (req, url, data) => {
    const user = tokenUser(url);
    if (!user) return [401, { data: { msg: 'invalid token' } }];
    const errors = {};
    const star = Number(data.star);
    if (!(star >= 1 && star <= 5)) errors.star = 'star must be 1 to 5';
    if (!users.some((u) => String(u.id) === String(data.delivery_id) && u.groupid === '3')) errors.delivery_id = 'unknown driver';
    if (String(data.comment || '').length > 200) errors.comment = 'at most 200 characters';
    const errorCount = Object.keys(errors).length;
    if (errorCount) return [422, { data: { errorCount, errors } }];
    rates.push({ star: data.star, comment: data.comment, user_id: data.user_id, delivery_id: String(data.delivery_id) });
    return [200, { msg: { post: 'sucuess' } }];
  },
  'GET server.example /api/rates/:id': (req, url, data, id) => [200, { data: rates.filter((r) => r.delivery_id === id) }],
  'GET orders.example /api/order_details': () => [200, { data: orders.map(orderRow) }],
  'GET orders.example /api/order_details/:id': (req, url, data, id) => {
    const order = orders.find((o) => String(o.id) === id);
    return order ? [200, { data: orderRow(order) }] : [404, { msg: 'no such order' }];
  },
  'GET orders.example /api/Deliveries/totalprices': () =>
    [200, { array: { total: orders.reduce((sum, o) => sum + (parseInt(o.price, 10) || 0), 0) } }],
  'POST orders.example /api/order_details': (req, url, data) => {
    if (!users.some((u) => String(u.id) === data.user_id) || !data.description) return [422, { msg: 'invalid order' }];
    const order = { ...data, id: orders.length + 1, approve: 0 };
    orders.push(order);
    return [200, { data: orderRow(order) }];
  },
};

function route(method, host, path) {
  for (const [key, handler] of Object.entries(routes)) {
    const [m, h, pattern] = key.split(' ');
    if (m !== method || h !== host) continue;
    const re = new RegExp('^' + pattern.replace(':id', '([^/]+)') + '$');
    const match = path.match(re);
    if (match) return (req, url, data) => handler(req, url, data, match[1]);
  }
  return null;
}

const rest = http.createServer(async (req, res) => {
  const url = new URL(req.url, 'http://' + req.headers.host);
  const handler = route(req.method, url.hostname, url.pathname);
  if (!handler) return send(res, 404, { msg: 'not found' });
  try {
    const [status, body] = handler(req, url, await fields(req, await readBody(req)));
    send(res, status, body);
  } catch (e) {
    send(res, 400, { msg: String(e) });
  }
});
rest.listen(Number(process.env.STUB_PORT || 8077), '127.0.0.1');

// The socket part relays the app's events between the connected clients.
const io = new Server(2100, { allowEIO3: true, cors: { origin: '*' } });
const relayed = ['create_user', 'back_price', 'status_invited_room', 'change_position', 'dicline', 'sent_myprice',
  'invite_room', 'cancel_order'];
io.on('connection', (socket) => {
  socket.emit('user_connection', socket.id);
  for (const event of relayed) socket.on(event, (...args) => socket.broadcast.emit(event, ...args));
  // room_message comes as (room, message) and goes on as the message alone
  socket.on('room_message', (room, message) => socket.broadcast.emit('room_message', message));
});
