/*
 * Lets the user pick the room for a device read from a QR code, then binds the device to that
 * room. addSome reads the intent and builds the grid of the current home's non-default rooms. It
 * then fetches suggested room names and shows the unused ones in a second grid, with one entry
 * preselected. selectName, needCreate and mSelectRoom carry the choice between the click
 * listeners, confirmClick and the network callbacks. On confirm, a suggested name is first created
 * as a room and the device is then added to it; an existing room gets the device directly. onStart
 * must run before addSome, because initData writes into existRoomMap.
 */
package com.velnefen.insight.business.maintab.bind.door.home.room;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.SelectRoomAdapter;
import com.velnefen.insight.bean.AddDeviceOutput;
import com.velnefen.insight.bean.AddDevicesInput;
import com.velnefen.insight.bean.AddRoomInput;
import com.velnefen.insight.bean.AddRoomOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.bean.RoomNameBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.SettingContent;
import com.velnefen.insight.business.maintab.bind.BindErrorActivity;
import com.velnefen.insight.inter.OnItemClickListener;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.SystemUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SelectRoomPresenter extends SelectRoomContract.Presenter {

  private static final String TAG = "SelectRoomPresenter";
  /**
   * Names from the room-name setting request; stays null when the request fails or returns no
   * data, and then no suggestion grid is shown.
   */
  private List<String> roomNameList;
  /**
   * existRoomNameList has one entry per non-default room of the current home; newNameList has
   * suggested names not already used as room names. The click listeners look entries up by adapter
   * position in these lists.
   */
  private List<RoomNameBean> existRoomNameList, newNameList;

  /**
   * Each adapter is created the first time updateUi finds its list non-empty, and is refreshed
   * through notify after that.
   */
  private SelectRoomAdapter mExistRoomAdapter, mCreateRoomAdapter;

  private OnItemClickListener mExistRoomClickListener, mCreateRoomClickListener;

  private String mHomeId;
  private QRStateOutput mQrState;
  private HomesBean newCreateHome;
  /**
   * True when the choice is a suggested name, so confirmClick creates the room before adding the
   * device; false when an existing room is chosen.
   */
  private boolean needCreate = false;
  /**
   * Maps room name to room for the existing non-default rooms; a later room with the same name
   * replaces the earlier one here, while both stay in existRoomNameList.
   */
  private Map<String, RoomsBean> existRoomMap;
  /**
   * Room that addDevice sends the device to: taken from existRoomMap for an existing room, or
   * filled from the addRoom response for a new one.
   */
  private RoomsBean mSelectRoom;
  private HomesBean currentHome;
  private String zoneId;
  /**
   * Empty means nothing is chosen yet. Both fill loops select only while this is empty, so the
   * first existing room wins and the first suggestion is selected only when the home has no
   * non-default rooms.
   */
  private String selectName = "";
  private boolean hasSelectRoom;
  /**
   * Stays 0 when there is no intent, but becomes 1 when the intent lacks "fromType".
   */
  private int mFromType = 0;

  @Override
  protected void onStart() {
    // initData puts into existRoomMap without a null check, so the map has to exist before addSome
    // runs.
    existRoomNameList = new ArrayList<>();
    newNameList = new ArrayList<>();
    existRoomMap = new HashMap<>();
  }

  @Override
  protected void addSome() {
    // 1.数据初始化
    initData();
    // 2. 判断qr信息是否为空
    if (mQrState == null || mQrState.deviceQRCodeInfo == null) {
      // An empty string is passed when there is no specific error text; returning here keeps lists
      // and requests from being set up without device data.
      goErrorAct("");
      return;
    }

    // 3. recyclerView 初始化
    initListener();
    // The listeners must exist before updateUi builds the adapters, since each adapter is given
    // the listener field's value at creation.
    initRv();

    //获取数据
    getData();
  }

  private void initRv() {
    // Both grids use three columns and scroll vertically.
    GridLayoutManager layoutManager = new GridLayoutManager(mView.getIContext(), 3);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    mView.getExistRv().setLayoutManager(layoutManager);

    GridLayoutManager layoutManager1 = new GridLayoutManager(mView.getIContext(), 3);
    layoutManager1.setOrientation(RecyclerView.VERTICAL);
    mView.getCreateRv().setLayoutManager(layoutManager1);
  }

  private void getData() {
    // Returning here skips the only call to updateUi on this path, so neither grid is filled until
    // a later event triggers a redraw.
    if (!SystemUtils.hasNet(mView.getIContext())) {
      String resString = StringUtils.getResString(R.string.net_error);
      mView.ToastAsCenter(resString);
      return;
    }

    // 1.获取所有房间名称
    mView.showLoadingDialog();
    ((SelectRoomContract.Model) mModel).getNameListSetting(
        new OnSuccessAndFaultSub<>(
            new OnSuccessAndFaultListener<BaseRequestBody<SettingContent>>() {
              @Override
              public void onSuccess(BaseRequestBody<SettingContent> result) {
                if (result != null && result.errCode == 0 && result.data != null) {
                  roomNameList = result.data.value;
                }
                mView.dismissLoadingDialog();

                // 2. 判断房间列表是否为空
                if (roomNameList == null) {
                } else {
                  // The list is rebuilt on each response, and names already used by an existing
                  // room are skipped; duplicate names inside roomNameList are each added. Example:
                  // existing room "Kitchen", names ["Kitchen","Bedroom","Study"] gives Bedroom and
                  // Study, neither selected because selectName is already "Kitchen". With no
                  // existing rooms, Kitchen would be selected and needCreate set true.
                  newNameList = new ArrayList<>();
                  for (int i = 0; i < roomNameList.size(); i++) {
                    String insightRoomName = roomNameList.get(i);
                    if (!StringUtils.isEmpty(insightRoomName)) {
                      if (existRoomMap == null || !existRoomMap.containsKey(insightRoomName)) {
                        RoomNameBean addBean = new RoomNameBean();
                        addBean.name = insightRoomName;
                        if (StringUtils.isEmpty(selectName)) {
                          addBean.isSelected = true;
                          selectName = insightRoomName;
                          needCreate = true;
                        } else {
                          addBean.isSelected = false;
                        }
                        newNameList.add(addBean);
                      }
                    }
                  }
                }
                // 5. 刷新ui
                updateUi();
              }

              @Override
              public void onFault(String errorMsg) {
                mView.dismissLoadingDialog();
                // On failure only a toast is shown; the grids are not redrawn.
                mView.ToastAsCenter(StringUtils.getResString(R.string.get_data_error));
              }
            }));
  }

  private void initData() {
    Intent intent = mView.getIIntent();
    if (intent != null) {
      mQrState = (QRStateOutput) intent.getSerializableExtra("qrState");
      mHomeId = intent.getStringExtra("homeId");
      newCreateHome = intent.getParcelableExtra("home");
      mFromType = intent.getIntExtra("fromType", 1);
    }
    // The home passed in the intent is used only when fromType is 1.
    if (newCreateHome != null && mFromType == 1) {
      currentHome = newCreateHome;
    }
    // 传入了家庭id时，按该id重新确定当前家庭
    if (currentHome == null
        || !StringUtils.isEmpty(mHomeId)
        || !currentHome.homeId.equals(mHomeId)) {
      // If homeId matches the locally saved current home, that saved copy is used; if homeId names
      // a different home, it is looked up by id. With no homeId or no saved home, currentHome
      // keeps what the intent gave.
      HomesBean localHome = SpAPI.THIS.getCurrentHome();
      if (localHome != null && !StringUtils.isEmpty(mHomeId) && localHome.homeId.equals(mHomeId)) {
        //本地和新建的家庭id一致 直接用本地的数据
        currentHome = localHome;
      } else if (!StringUtils.isEmpty(mHomeId)
          && localHome != null
          && !localHome.homeId.equals(mHomeId)) {
        LogUtils.i(
            TAG,
            "不是新建家庭： " + "新建homeId:  " + mHomeId + "  ,当前选择的homeID: " + localHome.homeId);
        //不为空 换家庭了 用新id取
        currentHome = HomeUtils.getHomeById(mHomeId);
      }
    }

    if (currentHome == null) {
      LogUtils.i(TAG, "新建家庭为空");
      goErrorAct("");
    }

    zoneId = HomeUtils.getDefaultZoneId(currentHome);

    existRoomNameList = new ArrayList<>();

    // Default rooms are left out of both the list and the map, so they can never be chosen.
    List<RoomsBean> roomList = HomeUtils.getRoomList(currentHome);
    if (roomList != null && roomList.size() > 0) {
      for (RoomsBean roomsBean : roomList) {
        if (roomsBean != null && !roomsBean.isDefault) {
          existRoomMap.put(roomsBean.name, roomsBean);
          RoomNameBean nameBean = new RoomNameBean();
          nameBean.name = roomsBean.name;
          if (StringUtils.isEmpty(selectName)) {
            nameBean.isSelected = true;
            selectName = roomsBean.name;
            needCreate = false;
            mSelectRoom = roomsBean;
          } else {
            nameBean.isSelected = false;
          }
          existRoomNameList.add(nameBean);
        }
      }
    }
  }

  private void initListener() {
    mExistRoomClickListener =
        (view, position) -> {
          RoomNameBean roomNameBean = existRoomNameList.get(position);
          if (roomNameBean != null) {
            String name = roomNameBean.name;
            boolean select = roomNameBean.isSelected;
            boolean newState = !select;
            // Tapping an unselected entry makes it the choice and clears needCreate. Tapping the
            // selected entry passes false to updateData and leaves selectName, needCreate and
            // mSelectRoom unchanged.
            if (!select) {
              needCreate = false;
              selectName = name;
              mSelectRoom = existRoomMap.get(name);
            }
            updateData(name, newState);
          }
        };

    mCreateRoomClickListener =
        (view, position) -> {
          RoomNameBean roomNameBean = newNameList.get(position);
          if (roomNameBean != null) {
            String name = roomNameBean.name;
            boolean select = roomNameBean.isSelected;
            boolean newState = !select;
            if (!select) {
              needCreate = true;
              selectName = name;
              // Clearing mSelectRoom makes addRoom build a fresh room object once the server
              // returns the new room id.
              mSelectRoom = null;
            }
            updateData(name, newState);
          }
        };
  }

  /**
   * Walks both lists, giving entries named name the value newState and every other entry its
   * opposite. With true, only the named entries end up selected across both grids. Example:
   * tapping unselected "Study" leaves Kitchen and Bedroom false and Study true.
   */
  private void updateData(String name, boolean newState) {
    if (existRoomNameList != null && existRoomNameList.size() > 0) {
      for (int i = 0; i < existRoomNameList.size(); i++) {
        RoomNameBean roomNameBean = existRoomNameList.get(i);
        if (roomNameBean != null) {
          if (roomNameBean.name.equals(name)) {
            roomNameBean.isSelected = newState;
          } else {
            roomNameBean.isSelected = !newState;
          }
        }
      }
    }

    if (newNameList != null && newNameList.size() > 0) {
      for (int i = 0; i < newNameList.size(); i++) {
        RoomNameBean roomNameBean = newNameList.get(i);
        if (roomNameBean != null) {
          if (roomNameBean.name.equals(name)) {
            roomNameBean.isSelected = newState;
          } else {
            roomNameBean.isSelected = !newState;
          }
        }
      }
    }

    updateUi();
  }

  private void updateUi() {
    // Each grid is shown only when its list has entries.
    boolean showCreate = newNameList != null && newNameList.size() > 0;
    boolean showExist = existRoomNameList != null && existRoomNameList.size() > 0;

    mView.showOrHideRv(showExist, showCreate);

    if (showCreate) {
      if (mCreateRoomAdapter == null) {
        mCreateRoomAdapter =
            new SelectRoomAdapter(mView.getIContext(), newNameList, mCreateRoomClickListener);
        mView.getCreateRv().setAdapter(mCreateRoomAdapter);
      } else {
        // notify gets the current list object; getData replaces newNameList with a new list, so
        // the adapter must be handed it again here.
        mCreateRoomAdapter.notify(newNameList);
      }
    }

    if (showExist) {
      if (mExistRoomAdapter == null) {
        mExistRoomAdapter =
            new SelectRoomAdapter(mView.getIContext(), existRoomNameList, mExistRoomClickListener);
        mView.getExistRv().setAdapter(mExistRoomAdapter);
      } else {
        mExistRoomAdapter.notify(existRoomNameList);
      }
    }
  }

  @Override
  protected void confirmClick() {
    // Nothing happens while no room is chosen.
    if (!StringUtils.isEmpty(selectName)) {
      if (SystemUtils.hasNet(mView.getIContext())) {
        // Both adapters are marked before the request starts; they are set back to false only on
        // the room-creation failure paths.
        updateAdapterState(true);
        if (needCreate) {
          addRoom();
        } else {
          addDevice();
        }
      } else {
        mView.ToastAsCenter(R.string.net_error);
      }
    }
  }

  @Override
  protected void finish() {}

  @Override
  protected void onReceiveEvent(EventMessage message) {
    if (message != null) {
      int code = message.getCode();
      // Code 1013 reapplies the current selection to both lists and redraws them.
      if (code == 1013) {
        updateData(selectName, true);
      }
    }
  }

  private void addDevice() {
    AddDevicesInput.AddDevice device = new AddDevicesInput.AddDevice();
    // mSelectRoom is set either by choosing an existing room or by a successful addRoom before
    // this runs.
    device.roomId = mSelectRoom.roomId;
    device.urn = mQrState.deviceQRCodeInfo.urn;
    device.deviceId = mQrState.deviceQRCodeInfo.dId;
    device.deviceToken = mQrState.deviceQRCodeInfo.token;
    device.name = mQrState.deviceQRCodeInfo.name;
    device.isDirectAccessor = true;

    // The body is a JSON array holding this one device, and onSuccess reads only the first entry
    // of results.
    List<AddDevicesInput.AddDevice> addDeviceList = new ArrayList<>();
    addDeviceList.add(device);

    Gson gson = new Gson();
    String addJson = gson.toJson(addDeviceList);

    LogUtils.i(TAG, "addDevice json=" + addJson);
    RequestBody requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"),addJson);

    ((SelectRoomContract.Model) mModel).addDeviceToServer(requestBody,
            new OnSuccessAndFaultSub<>(
            new OnSuccessAndFaultListener<AddDeviceOutput>() {
              @Override
              public void onSuccess(AddDeviceOutput result) {
                mView.dismissLoadingDialog();
                LogUtils.i(TAG, "move insight onSuccess="
                    + (result == null ? "null" : String.valueOf(result.errCode)));
                if (result != null && result.errCode == 0 && result.results != null) {
                  List<AddDeviceOutput.ResultsBean> resultsList = result.results;
                  if (resultsList != null && resultsList.size() > 0) {
                    AddDeviceOutput.ResultsBean resultsBean = resultsList.get(0);
                    // A zero code in the first per-device result counts as bound and goes to the
                    // main screen.
                    if (resultsBean.errCode == 0) {
                      // 意味着添加成功
                      ActivityUtils.toMain(mView.getIContext());
                    } else {
                      // The per-device code is turned into text by DeviceUtils, with an empty
                      // fallback.
                      String errorMsg =
                          DeviceUtils.getErrorMsg(String.valueOf(resultsBean.errCode), "");
                      goErrorAct(errorMsg);
                    }
                  } else {
                    goErrorAct("");
                  }
                } else if (result != null) {
                  // For a request-level failure the server's errMsg is passed on as is, or an
                  // empty string when it is absent.
                  goErrorAct((result == null || result.errMsg == null) ? "" : (String) result.errMsg);
                } else {
                  goErrorAct("");
                }
              }

              @Override
              public void onFault(String errorMsg) {
                mView.dismissLoadingDialog();
                // The errorMsg argument is not shown; the network-error resource text is shown
                // instead.
                goErrorAct(StringUtils.getResString(R.string.net_error));
              }
            }));
  }

  private void addRoom() {
    AddRoomInput request = new AddRoomInput();
    request.name = selectName;
    request.zoneId = zoneId;

    Gson gson = new Gson();
    String requestJson = gson.toJson(request);

    LogUtils.i(TAG, "addRoom-request: " + requestJson);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),requestJson);

    // On success this dialog stays open through the chained addDevice call, whose callbacks
    // dismiss it.
    mView.showLoadingDialog();

    ((SelectRoomContract.Model) mModel).addRoom(requestBody,
            new OnSuccessAndFaultSub<>(
            new OnSuccessAndFaultListener<BaseRequestBody<AddRoomOutput>>() {
              @Override
              public void onSuccess(BaseRequestBody<AddRoomOutput> result) {
                // Only a zero errCode with data counts as created; the returned roomId becomes the
                // target for addDevice.
                if (result != null && result.errCode == 0 && result.data != null) {
                  String roomId = result.data.roomId;
                  // mSelectRoom is cleared when a new name is picked, so a fresh room object is
                  // created here.
                  if (mSelectRoom == null) {
                    mSelectRoom = new RoomsBean();
                  }
                  mSelectRoom.name = selectName;
                  mSelectRoom.zoneId = request.zoneId;
                  mSelectRoom.roomId = roomId;
                  addDevice();
                } else {
                  mView.dismissLoadingDialog();
                  hasSelectRoom = false;
                  // Resets the adapters that confirmClick marked before the request.
                  updateAdapterState(false);
                  // A null response gives an empty message; otherwise DeviceUtils builds the text
                  // from the code and the server message.
                  String errorMsg =
                      result == null
                          ? ""
                          : DeviceUtils.getErrorMsg(
                              String.valueOf(result.errCode), result.errMsg);
                  goErrorAct(errorMsg);
                }
              }

              @Override
              public void onFault(String errorMsg) {
                mView.dismissLoadingDialog();
                hasSelectRoom = false;
                updateAdapterState(false);
                // The transport error text is replaced by the fixed room-creation error string.
                goErrorAct(StringUtils.getResString(R.string.create_room_error));
              }
            }));
  }

  /**
   * All error paths end here, opening BindErrorActivity with the given message, which may be
   * empty.
   */
  private void goErrorAct(String errorMsg) {
    BindErrorActivity.start(mView.getIContext(), errorMsg);
  }

  /**
   * Applies the flag to whichever adapters have been created; a grid that was never shown has no
   * adapter and is skipped.
   */
  private void updateAdapterState(boolean newState) {
    if (mExistRoomAdapter != null) {
      mExistRoomAdapter.setHasSelected(newState);
    }
    if (mCreateRoomAdapter != null) {
      mCreateRoomAdapter.setHasSelected(newState);
    }
  }
}
