/*
 * Stand-in for the app's cloud backend (not rebuilt: a small in-memory replacement): the web pages it
 * serves (scene editor opened by TimerWebActivity, privacy text).
 */
package com.velnefen.stub.server;

final class Pages {
    static final String SCENE = """
            <h3 id="t">创建场景</h3>
            <p>名称 <input id="n" maxlength="20"></p>
            <p>房间 <select id="r"></select></p>
            <p>类型 <select id="ty" onchange="tg()"><option value="manual">手动执行</option><option value="auto">自动执行</option></select></p>
            <p id="tr" style="display:none">当 <select id="tp"></select> = <input id="tv" size="6"> 时</p>
            <div id="acts"></div>
            <p><button onclick="add()">添加动作</button></p>
            <p><button onclick="save()">保存</button> <button id="db" onclick="del()" style="display:none">删除</button> <span id="msg"></span></p>
            <script>
            function $(i) { return document.getElementById(i); }
            var P = window.android ? JSON.parse(android.getSceneParams()) : Object.fromEntries(new URLSearchParams(location.search)), O;
            function api(m, u, b) { return fetch(u, {method: m, headers: {token: P.token, 'Content-Type': 'application/json'}, body: b && JSON.stringify(b)}).then(x => x.json()); }
            function opts(w) { return O.properties.filter(p => !w || p.write).map(p => '<option value="' + p.pid + '">' + p.name + '</option>').join(''); }
            function add(a) {
              var d = document.createElement('p');
              d.innerHTML = '<select>' + opts(1) + '</select> = <input size="6"> <button onclick="this.parentNode.remove()">×</button>';
              $('acts').appendChild(d);
              if (a) { d.children[0].value = a.pid; d.children[1].value = a.value; }
            }
            function tg() { $('tr').style.display = $('ty').value == 'auto' ? '' : 'none'; }
            function done(j) { if (j.errCode == 0) { if (window.android) android.back(true); else $('msg').textContent = '已保存'; } else $('msg').textContent = j.errMsg || ('错误 ' + j.errCode); }
            function save() {
              api('POST', 'smarthome/external/api/v2/scene/save', {homeId: P.homeId, sceneId: P.sceneId || '', name: $('n').value, roomId: $('r').value,
                type: $('ty').value, trigger: {pid: $('tp').value, value: $('tv').value},
                actions: [...$('acts').children].map(d => ({pid: d.children[0].value, value: d.children[1].value}))}).then(done);
            }
            function del() { api('POST', 'smarthome/external/api/v2/scene/delete', {sceneId: P.sceneId}).then(done); }
            api('GET', 'smarthome/external/api/v2/scene/options?homeId=' + encodeURIComponent(P.homeId)).then(j => {
              if (j.errCode != 0) { $('msg').textContent = j.errMsg; return; }
              O = j.data;
              $('r').innerHTML = O.rooms.map(x => '<option value="' + x.roomId + '">' + x.name + '</option>').join('');
              $('tp').innerHTML = opts(0);
              if (!P.sceneId) { add(); return; }
              $('t').textContent = '编辑场景'; $('db').style.display = '';
              api('GET', 'smarthome/external/api/v2/scene/get?sceneId=' + encodeURIComponent(P.sceneId)).then(s => {
                var d = s.data; if (!d) return;
                $('n').value = d.name; $('r').value = d.roomId; $('ty').value = d.type; tg();
                if (d.trigger) { $('tp').value = d.trigger.pid; $('tv').value = d.trigger.value; }
                d.actions.forEach(add);
              });
            });
            </script>""";

    static final String PRIVACY = "<h3>隐私协议</h3><p>本服务保存你的手机号、昵称、头像以及家庭、房间、设备和场景数据，"
            + "仅用于登录、设备控制和消息通知，不向第三方提供。</p>";
}
