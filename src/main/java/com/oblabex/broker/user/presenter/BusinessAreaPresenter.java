/*
 * Drives the screen where a broker picks business blocks (groupId 2) under districts (groupId 1)
 * for one city. The starting selection comes from the constructor; in online mode the server's
 * saved list replaces it before the city's full level list is fetched, and resoveAllLevel then
 * splits that flat list into districts and a per-district block map and marks the selected blocks.
 * Each add or delete updates mSelectList, the per-district counts in selectCount and the view
 * together. With packageUpload set, the whole selection is sent once through
 * updateBrokerBusinessList instead of one request per change, and getSelectBusinessAreaList turns
 * the selection back into entities saved on the user.
 */
package com.oblabex.broker.user.presenter;

import android.text.TextUtils;

import com.garmetor.lib.mgutils.Logger;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.widget.mglinkedlist.Level;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.BusinessAreaContract;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.BusinessAreaEnity;
import com.oblabex.commonlib.data.BusinessAreaEnitys;
import com.oblabex.commonlib.data.BusinessLevels;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessAreaPresenter extends BasePresenter implements BusinessAreaContract.Presenter {
    private static final String TAG = "BusinessAreaPresenter";

    private BusinessAreaContract.View mView;
    // true：先从服务端获取已选板块
    private boolean online;
    private String cityId;
    /**
     * Chosen blocks in the order they were added; these Level objects can be separate from those
     * in right, so the two are matched by id.
     */
    private List<Level> mSelectList;
    /**
     * Maps a district id to the number of blocks selected under it; a district with no selected
     * blocks has no entry, not a zero.
     */
    private Map<String, Integer> selectCount;

    /**
     * Districts (groupId 1) in the order the server returned them; passed to the view together
     * with selectCount.
     */
    private List<Level> left;


    /**
     * Maps a district id to its name, which fills subName and districtName on blocks; it is not
     * cleared when the level list is resolved again.
     */
    private Map<String, String> leftName;

    /**
     * Maps a district id to its blocks (groupId 2); built by resoveAllLevel and read through
     * getRightLevels.
     */
    private Map<String, List<Level>> right;


    // 为 true 时打包一次提交，增删时不单独请求接口
    private boolean packageUpload = true;

    public BusinessAreaPresenter(BusinessAreaContract.View view, String cityId, boolean online, List<BusinessAreaEnity> businessAreaEnities) {
        super(view);
        this.mView = view;
        this.online = online;
        this.cityId = cityId;
        view.setPresenter(this);
        // Created before buisessToLevel because that method clears and fills it; the other maps
        // and lists are not used there, so they can be created afterwards.
        mSelectList = new ArrayList<Level>();
        buisessToLevel(businessAreaEnities);
        selectCount = new HashMap<>();
        left = new ArrayList<>();
        right = new HashMap<>();
        leftName = new HashMap<>();
    }

    @Override
    public void start() {
        if (online) {
            // Online mode first replaces the constructor selection with the server's list, and
            // that call then loads the city list whether it succeeds or fails.
            getUserPlateList();
        } else {
            getBusinessAreaList();
        }
    }

    private void getUserPlateList() {
        addDispose(UserRepository.getInstance().getUserPlateList(new ProgressDialogCallBack<BusinessAreaEnitys>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(BusinessAreaEnitys businessAreaEnitys) {
                // A missing or empty server list keeps the constructor selection instead of
                // clearing it.
                if (businessAreaEnitys.businessList != null && businessAreaEnitys.businessList.size() > 0) {
                    buisessToLevel(businessAreaEnitys.businessList);
                    saveBusinessInfo(businessAreaEnitys.businessList);
                }
                // The city list is loaded only after the selection is known, because
                // resoveAllLevel marks blocks and counts districts against mSelectList.
                getBusinessAreaList();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Logger.e(TAG, "onError: " + e.getMessage());
                // A failed selection fetch still loads the city list, so the screen opens with the
                // constructor selection.
                getBusinessAreaList();
            }
        }));

    }

    private void getBusinessAreaList() {
        addDispose(UserRepository.getInstance().findCityBusinessList(cityId, new ProgressDialogCallBack<BusinessLevels>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(BusinessLevels businessLevels) {
                resoveAllLevel(businessLevels.cityBuisessList);
                // The view gets only the districts and their counts; each district's blocks are
                // fetched later through getRightLevels.
                mView.showUi(left, selectCount);
            }
        }));
    }


    /**
     * Splits the flat list in one pass: groupId 1 levels become districts, groupId 2 levels go
     * under right keyed by parentid, and any other groupId is dropped. For a district "7" with two
     * selected blocks whose parentid is "7", addSelectCount runs twice and selectCount maps "7" to
     * 2. Counts are added on top of whatever selectCount already held.
     */
    private void resoveAllLevel(List<Level> levels) {
        left.clear();
        right.clear();
        int length = levels.size();
        for (int i = 0; i < length; i++) {
            Level level = levels.get(i);
            if (level.groupId == 1) {
                left.add(level);
                leftName.put(level.id, level.name);
                for (Level selectLevel : mSelectList) {
                    if (level.id.equals(selectLevel.parentid)) {
                        addSelectCount(level);
                    }
                }
            } else if (level.groupId == 2) {
                // A block may arrive before its district, so the list for its parentid is created
                // on demand and the order of the input does not matter.
                List<Level> traget = right.get(level.parentid);
                if (traget == null) {
                    traget = new ArrayList<Level>();
                    right.put(level.parentid, traget);
                }
                for (Level selectLevel : mSelectList) {
                    // Marks the object from the city list as selected by matching ids, because
                    // mSelectList holds separate Level objects built from entities.
                    if (level.id.equals(selectLevel.id)) {
                        level.isSelected = true;
                    }
                }
                traget.add(level);
            }
        }
    }

    @Override
    public List<Level> getSelectList() {
        return mSelectList;
    }

    @Override
    public void addBusinessArea(final Level level) {
        // subName is filled before either branch, so both the request and the local list carry the
        // district name; it is null if that district was never loaded.
        level.subName = leftName.get(level.parentid);
        // A request per change is made only when online is true and packageUpload is false;
        // otherwise the change stays local until updateBrokerBusinessList.
        if (online && !packageUpload) {
            addDispose(UserRepository.getInstance().addBrokerBusiness(level.parentid, level.id, level.subName, level.name, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(iView.getContext())) {
                @Override
                public void onSuccess(Object o) {
                    // Local state changes only after the server accepts the addition, so a failed
                    // request leaves the selection as it was.
                    addLevel(level);
                    mView.toast(mView.getContext().getString(R.string.user_add_business_area_success_tips));

                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Error codes listed in AppConstants.DIALOG_TIPS get a dialog, and any other
                    // code is shown as a toast.
                    if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                        mView.showDialog(e.getMessage());
                    } else {
                        mView.toast(e.getMessage());
                    }
                }
            }));

        } else {
            addLevel(level);
        }

    }

    /**
     * Sets the flag, raises the district count, appends the level and then refreshes the view with
     * the whole list; a block added twice is appended again and counted twice.
     */
    private void addLevel(Level level) {
        level.isSelected = true;
        addSelectCount(level);
        mSelectList.add(level);
        mView.updateData(mSelectList);
    }

    /**
     * A district counts under its own id and a block under its parentid; for example, block "12"
     * with parentid "7" moves selectCount "7" from absent to 1, and a second block there raises it
     * to 2.
     */
    private void addSelectCount(Level selectLevel) {
        String group1Id;
        if (selectLevel.groupId == 1) {
            group1Id = selectLevel.id;
        } else {
            group1Id = selectLevel.parentid;
        }
        Integer count = selectCount.get(group1Id);
        if (count == null) {
            selectCount.put(group1Id, 1);
        } else {
            selectCount.put(group1Id, count + 1);
        }
    }

    private void reduceSelectCount(Level selectLevel) {
        String group1Id;
        if (selectLevel.groupId == 1) {
            group1Id = selectLevel.id;
        } else {
            group1Id = selectLevel.parentid;
        }
        // The block is looked up in its district's list so that object's flag is cleared too; the
        // list is null if that district was never loaded, and then the loop is skipped.
        List<Level> selectList = getRightLevels(selectLevel.parentid);
        if (selectList != null) {
            for (Level level : selectList) {
                if (level.id.equals(selectLevel.id)) {
                    // This flag is cleared on the level passed in and on the matching object in
                    // the right list.
                    selectLevel.isSelected = false;
                    level.isSelected = false;
                    break;
                }
            }
        }

        Integer count = selectCount.get(group1Id);
        if (count != null) {
            // A count of 1 removes the key instead of storing 0, and a missing key is left alone,
            // so counts never go below 1.
            if (count == 1) {
                selectCount.remove(group1Id);
            } else {
                selectCount.put(group1Id, count - 1);
            }
        }

        // Removes the first entry with the same id; the break right after remove stops the
        // for-each before its iterator would step over the changed list.
        for (Level level : mSelectList) {
            if (level.id.equals(selectLevel.id)) {
                mSelectList.remove(level);
                break;
            }
        }
        mView.updateData(mSelectList);
    }

    @Override
    public void deleteBusinessArea(final Level level) {
        if (online && !packageUpload) {
            addDispose(UserRepository.getInstance().deleteBrokerBusiness(level.id, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
                @Override
                public void onSuccess(Object o) {
                    mView.toast(iView.getContext().getString(R.string.user_delete_business_area_success_tips));
                    // The selection changes only after the server confirms the deletion.
                    reduceSelectCount(level);
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    mView.toast(e.getMessage());
                }
            }));
        } else {
            reduceSelectCount(level);
        }
    }

    @Override
    public List<Level> getRightLevels(String group1Id) {
        return right.get(group1Id);
    }

    @Override
    public void updateBrokerBusinessList() {
        // Ids are joined in selection order with a comma after each, so ids 3 and 5 give "3,5," in
        // the buffer and "3,5" after trimming.
        StringBuffer ids = new StringBuffer();
        for (Level level : mSelectList) {
            ids.append(level.id);
            ids.append(",");
        }
        // 去掉末尾的逗号；未选择时提交空串
        String businessIds = ids.length() > 0 ? ids.substring(0, ids.length() - 1) : "";
        // On success the view only receives updateSuccess(true); errors are left to the callback's
        // own onError.
        UserRepository.getInstance().updateBrokerBusinessList(businessIds, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(Object object) {
                mView.updateSuccess(true);
            }
        });
    }

    @Override
    public boolean isPackageUpload() {
        return packageUpload;
    }

    @Override
    public BusinessAreaEnitys getSelectBusinessAreaList() {
        // Every entity is built before saving, because levelToBusinessArea reads roomCount from
        // the stored user list that saveBusinessInfo then replaces.
        BusinessAreaEnitys businessAreaEnitys = new BusinessAreaEnitys();
        List<BusinessAreaEnity> enities = new ArrayList<>();
        businessAreaEnitys.businessList = enities;
        for (Level level : mSelectList) {
            enities.add(levelToBusinessArea(level));
        }
        saveBusinessInfo(enities);
        return businessAreaEnitys;
    }

    private void saveBusinessInfo(List<BusinessAreaEnity> enities) {
        User user = AppConfig.getInstance().getUser();
        // A new list is assigned and filled with addAll, so later changes to the caller's list do
        // not reach the user; the new list is then persisted under the key buisessList.
        user.buisessList = new ArrayList<BusinessAreaEnity>();
        user.buisessList.addAll(enities);
        AppConfig.getInstance().saveUserParams(mView.getContext(), "buisessList", user.buisessList);
    }

    private BusinessAreaEnity levelToBusinessArea(Level level) {
        BusinessAreaEnity enity = new com.oblabex.commonlib.data.BusinessAreaEnity();
        // Ids are parsed with Integer.parseInt, so a block or district id that is not numeric
        // throws NumberFormatException.
        enity.businessId = Integer.parseInt(level.id);
        enity.businessName = level.name;
        leftName.get(level.parentid);
        enity.districtId = Integer.parseInt(level.parentid);
        enity.districtName = leftName.get(level.parentid);
        // roomCount is copied from the stored entry whose businessId matches the level id when
        // both are compared as strings; a block not found there keeps the default roomCount.
        List<BusinessAreaEnity> buisessList = AppConfig.getInstance().getUser().buisessList;
        if (buisessList != null && !buisessList.isEmpty()) {
            for (BusinessAreaEnity businessAreaEnity : buisessList) {
                if (TextUtils.equals(String.valueOf(businessAreaEnity.businessId), level.id)) {
                    enity.roomCount = businessAreaEnity.roomCount;
                    break;
                }
            }
        }
        return enity;
    }

    private void buisessToLevel(List<BusinessAreaEnity> businessAreaEnities) {
        mSelectList.clear();
        if (businessAreaEnities != null && businessAreaEnities.size() > 0) {
            for (BusinessAreaEnity enity : businessAreaEnities) {
                // Each restored level is built as a block (groupId 2) with its district as parent,
                // and the int ids are turned into strings, so businessId 12 becomes "12".
                Level level = new Level(String.valueOf(enity.businessId), enity.businessName, String.valueOf(enity.districtId), 2);
                level.subName = enity.districtName;
                mSelectList.add(level);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
