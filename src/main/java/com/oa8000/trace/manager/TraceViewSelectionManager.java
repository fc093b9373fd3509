/*
 * Loads the data behind phone-side custom trace views. getPhoneSet loads the view definition and
 * its query options, fetchMarcoViewData loads the pages of rows shown for a view, and
 * getTreeViewInfo and getTraceTreeViewSelectData load the tree-style pickers. Each call creates a
 * TraceViewSelectionService, waits for its reply, turns the JSON into model objects and passes
 * them to the ManagerCallback, even when parsing stopped part way. fetchMarcoViewData takes a
 * TraceCustomViewOverallModel, the type getPhoneSet produces, and uses its phone field lists to
 * pick which columns of each row are shown. Long replies are logged through i(), which splits them
 * into chunks.
 */
package com.oa8000.trace.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.trace.model.TraceCustomViewContentModel;
import com.oa8000.trace.model.TraceCustomViewOverallCountModel;
import com.oa8000.trace.model.TraceCustomViewOverallModel;
import com.oa8000.trace.model.TraceCustomViewSearchModel;
import com.oa8000.trace.model.TraceCustomViewShowModel;
import com.oa8000.trace.model.TraceCustomViewStripModel;
import com.oa8000.trace.model.TraceCustormViewQueryFieldsModel;
import com.oa8000.trace.model.TraceCustormViewSelectModel;
import com.oa8000.trace.model.TraceViewInfoModel;
import com.oa8000.trace.model.TraceViewSelectItemModel;
import com.oa8000.trace.model.TraceViewSelectModel;
import com.oa8000.trace.service.TraceViewSelectionService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程视图选择的manager
 */
public class TraceViewSelectionManager extends OaBaseManager {
    /**
     * Replaced by every fetchMarcoViewData reply and handed to that call's callback, so an object
     * a caller received earlier is not changed by later replies.
     */
    private TraceCustomViewOverallCountModel countModel = new TraceCustomViewOverallCountModel();

    public TraceViewSelectionManager(Context context) {
        super(context);
    }

    public void fetchMarcoViewData(SortModel sortModel, int index, String keyword, String viewCode,
                                   final TraceCustomViewOverallModel traceCustomViewOverallModel, final boolean isStrip, final ManagerCallback callback) {
        // A new service is created per request; the reply arrives in the callback below.
        final TraceViewSelectionService service = new TraceViewSelectionService(mContext);
        service.fetchMarcoViewData(sortModel, index, keyword, viewCode, new ServiceCallback() {
            @Override
            public void setResult(Object result) {

                TraceViewSelectionManager.i("hahaha===>", result.toString());
                // toBean fills the top-level fields. PageList is then rebuilt from the raw JSON so
                // that each row also carries its picked display values.
                countModel = OaBaseTools.toBean(result.toString(), TraceCustomViewOverallCountModel.class);
                JSONArray pageArray = null;
                try {
                    JSONObject o = new JSONObject(result.toString());
                    // If PageList is missing, getJSONArray throws and the catch runs. The callback
                    // then gets countModel exactly as toBean built it.
                    pageArray = o.getJSONArray("PageList");
                    // Each response lists only its own rows; the callers add pages together.
                    stripList = new ArrayList<TraceCustomViewStripModel>();
                    // One strip model is built per row, in PageList order.
                    for (int i = 0; i < pageArray.length(); i++) {
                        JSONObject jsonObject = pageArray.getJSONObject(i);
                        List<TraceCustomViewShowModel> showModelList = new ArrayList<TraceCustomViewShowModel>();

                        TraceCustomViewStripModel stripModel = new TraceCustomViewStripModel();
                        // The whole row JSON is stored alongside the picked display values.
                        stripModel.setContent(jsonObject.toString());
                        // In strip mode the show list has fixed slots. There are two slots for the
                        // first phone field list (fields 0 and 1) when it is not empty, then three
                        // for the second list (fields 0 to 2) when it is not empty. A blank model
                        // fills each slot without a field. Example: one first-list field and two
                        // second-list fields give [first0, blank, second0, second1, blank]. Fields
                        // beyond these in either list are ignored.
                        if (isStrip) {
                            int firstSize = traceCustomViewOverallModel.getPhoneFieldList().size();
                            int secondSize = traceCustomViewOverallModel.getPhoneFieldListSecond().size();
                            if (firstSize != 0) {
                                TraceCustomViewShowModel firstShowModel = new TraceCustomViewShowModel();
                                firstShowModel.setKey(traceCustomViewOverallModel.getPhoneFieldList().get(0).getFieldName());
                                firstShowModel.setValue(OaBaseTools.getJasonValue(jsonObject, firstShowModel.getKey()));
                                showModelList.add(firstShowModel);
                                LoggerUtil.e("firsttitle===>" + firstShowModel.getValue());

                                if (firstSize > 1) {
                                    TraceCustomViewShowModel firstSpareModel = new TraceCustomViewShowModel();
                                    firstSpareModel.setKey(traceCustomViewOverallModel.getPhoneFieldList().get(1).getFieldName());
                                    firstSpareModel.setValue(OaBaseTools.getJasonValue(jsonObject, firstSpareModel.getKey()));
                                    showModelList.add(firstSpareModel);
                                } else {
                                    // The placeholder keeps the first group at two entries, so the
                                    // second group always starts right after it.
                                    showModelList.add(new TraceCustomViewShowModel());
                                }
                            }
                            if (secondSize != 0) {

                                TraceCustomViewShowModel secondShowModel = new TraceCustomViewShowModel();
                                secondShowModel.setKey(traceCustomViewOverallModel.getPhoneFieldListSecond().get(0).getFieldName());
                                LoggerUtil.e("key===+>" + secondShowModel.getKey());
                                secondShowModel.setValue(OaBaseTools.getJasonValue(jsonObject, secondShowModel.getKey()));
                                LoggerUtil.e("value===+>" + secondShowModel.getValue());
                                showModelList.add(secondShowModel);


                                if (secondSize > 1) {
                                    TraceCustomViewShowModel firstSpareModel = new TraceCustomViewShowModel();
                                    firstSpareModel.setKey(traceCustomViewOverallModel.getPhoneFieldListSecond().get(1).getFieldName());
                                    firstSpareModel.setValue(OaBaseTools.getJasonValue(jsonObject, firstSpareModel.getKey()));
                                    showModelList.add(firstSpareModel);
                                } else {
                                    // Blanks here and below keep the second group at exactly three
                                    // entries.
                                    showModelList.add(new TraceCustomViewShowModel());
                                }
                                if (secondSize > 2) {
                                    TraceCustomViewShowModel firstSpareModel = new TraceCustomViewShowModel();
                                    firstSpareModel.setKey(traceCustomViewOverallModel.getPhoneFieldListSecond().get(2).getFieldName());
                                    firstSpareModel.setValue(OaBaseTools.getJasonValue(jsonObject, firstSpareModel.getKey()));
                                    showModelList.add(firstSpareModel);
                                } else {
                                    showModelList.add(new TraceCustomViewShowModel());
                                }
                            }
                        } else {
                            // Outside strip mode each first-list phone field gets one entry, in
                            // order. A field with a null name still adds an empty model, so
                            // positions match the field list.
                            for (int j = 0; j < traceCustomViewOverallModel.getPhoneFieldList().size(); j++) {
                                TraceCustomViewShowModel firstShowModel = new TraceCustomViewShowModel();
                                if (traceCustomViewOverallModel.getPhoneFieldList().get(j).getFieldName() != null) {
                                    firstShowModel.setKey(traceCustomViewOverallModel.getPhoneFieldList().get(j).getFieldName());
                                    firstShowModel.setValue(OaBaseTools.getJasonValue(jsonObject, firstShowModel.getKey()));
                                }


                                showModelList.add(firstShowModel);
                                LoggerUtil.e("firsttitle===>" + firstShowModel.getValue());
                            }
                        }
                        stripModel.setShowList(showModelList);
                        stripList.add(stripModel);
                    }
                    if (stripList != null && stripList.size() != 0) {
                        countModel.setPageList(stripList);
                    } else {
                        // This is only reached when the response has no rows. PageList is then
                        // given an empty list instead of null.
                        stripList = new ArrayList<TraceCustomViewStripModel>();
                        countModel.setPageList(stripList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSONException. A malformed row then leaves PageList as
                // toBean set it, but the callback still fires.
                callback.setResult(countModel);
            }
        });
    }

    /**
     * Rows of the latest fetchMarcoViewData response.
     */
    private List<TraceCustomViewStripModel> stripList = new ArrayList<TraceCustomViewStripModel>();

    // 按最大长度分段输出长日志
    public static void i(String tag, String msg) {
        // Each logged line is the tag plus at most 2001 - tag.length() characters, so at most 2001
        // in total. Example: tag "hahaha===>" (10 chars) gives chunks of 1991, so a 4000-character
        // message logs as 1991, 1991 and 18 characters.
        int maxLogSize = 2001 - tag.length();
        // Full chunks are peeled off while the remainder is longer than the limit. The line below
        // prints what is left, which is the whole message when it was already short enough.
        for (; msg.length() > maxLogSize; msg = msg.substring(maxLogSize)) {
            LoggerUtil.e(tag + msg.substring(0, maxLogSize));
        }
        LoggerUtil.e(tag + msg);
    }

    /**
     * 根据标识获得自定义视图对象
     *
     * @param traceViewId 流程id
     */
    public void getPhoneSet(String traceViewId, final ManagerCallback callback) {
        // Asks for the view definition; the empty string is passed as the service's second
        // argument.
        TraceViewSelectionService traceViewSelectionService = new TraceViewSelectionService(mContext);
        traceViewSelectionService.getPhoneSet(traceViewId, "", new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                TraceViewSelectionManager.i("zidingyishitu===>", object.toString());
                TraceCustomViewOverallModel traceCustomViewOverallModelResult = null;
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String queryData = OaBaseTools.getJasonValue(jsonObject, "queryData");
                    LoggerUtil.e("queryData===>" + queryData);
                    // toBean builds the whole view model from queryData. The loops below then walk
                    // the same JSON by index and fill option lists on the matching bean entries,
                    // which relies on toBean keeping the order and count of queryCondition and
                    // queryFields.
                    traceCustomViewOverallModelResult = OaBaseTools.toBean(queryData, TraceCustomViewOverallModel.class);

                    JSONObject queryJason = new JSONObject(queryData);
                    // A missing queryCondition or queryFields array throws and skips the remaining
                    // option filling, but the callback still gets the bean built above. If the
                    // reply itself is not valid JSON, the callback gets null.
                    JSONArray array = queryJason.getJSONArray("queryCondition");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject queryCondition = array.getJSONObject(i);
                        JSONArray queryFieldsArray = queryCondition.getJSONArray("queryFields");
                        for (int j = 0; j < queryFieldsArray.length(); j++) {
                            if (queryFieldsArray.get(j) != null) {
                                JSONObject queryFields = queryFieldsArray.getJSONObject(j);
                                String showType = OaBaseTools.getJasonValue(queryFields, "showType");
                                String selectStyle = OaBaseTools.getJasonValue(queryFields, "selectStyle");
                                String sql = OaBaseTools.getJasonValue(queryFields, "sql");
                                // A sql value is itself a JSON object. The option source is the
                                // first non-empty key in the order user, dept, hrRole, traceRole,
                                // select, list, traceStateArray, and any later keys are ignored.
                                if (sql != null && !"".equals(sql)) {
                                    LoggerUtil.e("sqlSearch===>" + sql);
                                    JSONObject selectField = new JSONObject(sql);
                                    String user = OaBaseTools.getJasonValue(selectField, "user");
                                    String dept = OaBaseTools.getJasonValue(selectField, "dept");
                                    String hrRole = OaBaseTools.getJasonValue(selectField, "hrRole");
                                    String traceRole = OaBaseTools.getJasonValue(selectField, "traceRole");
                                    String select = OaBaseTools.getJasonValue(selectField, "select");
                                    String listName = OaBaseTools.getJasonValue(selectField, "list");
                                    String traceStateArray = OaBaseTools.getJasonValue(selectField, "traceStateArray");
                                    JSONArray jsonArray = null;
                                    if (user != null && !"".equals(user)) {
                                        jsonArray = new JSONArray(user);
                                    } else if (dept != null && !"".equals(dept)) {
                                        jsonArray = new JSONArray(dept);
                                    } else if (hrRole != null && !"".equals(hrRole)) {
                                        jsonArray = new JSONArray(hrRole);
                                    } else if (traceRole != null && !"".equals(traceRole)) {
                                        jsonArray = new JSONArray(traceRole);
                                    } else if (select != null && !"".equals(select)) {
                                        jsonArray = new JSONArray(select);
                                    } else if (listName != null && !"".equals(listName)) {
                                        jsonArray = new JSONArray(listName);
                                    } else if (traceStateArray != null && !"".equals(traceStateArray)) {
                                        // For traceStateArray the value's content is not used. A
                                        // fixed list of six states keyed -3, -2, -1, 1, 2 and 3
                                        // becomes the options.
                                        JSONObject traceStateJSON = new JSONObject("{'traceStateArray':[" +
                                                "{'key': -3, 'name': '退文至发起人'}," +
                                                "{'key': -2, 'name': '已撤消'}," +
                                                "{'key': -1, 'name': '未提交'}," +
                                                "{'key': 1, 'name': '审批中'}," +
                                                "{'key': 2, 'name': '已完成'}," +
                                                "{'key': 3, 'name': '未通过'}" +
                                                "]}");
                                        jsonArray = traceStateJSON.getJSONArray("traceStateArray");
                                    }


                                    List<TraceCustormViewSelectModel> selectList = new ArrayList<TraceCustormViewSelectModel>();
                                    // When none of the keys has a value, sqlSelect is left as
                                    // toBean set it. Each option here is converted whole by
                                    // toBean, unlike the SELECT case below, which copies only
                                    // objName and objValue.
                                    if (jsonArray != null) {
                                        for (int k = 0; k < jsonArray.length(); k++) {
                                            TraceCustormViewSelectModel model = OaBaseTools.toBean(jsonArray.getJSONObject(k).toString(), TraceCustormViewSelectModel.class);

                                            selectList.add(model);
                                        }
                                        traceCustomViewOverallModelResult.getQueryCondition().get(i).getQueryFields().get(j).setSqlSelect(selectList);
                                    }
                                }
                                // Applies only when showType is an empty string and selectStyle is
                                // SELECT; the field's value array then supplies the options. This
                                // check is independent of the sql branch, so one field can get
                                // both lists. A missing value array throws and ends the walk.
                                if ("".equals(showType) && "SELECT".equals(selectStyle)) {
                                    JSONArray jsonArray = queryFields.getJSONArray("value");
                                    List<TraceCustormViewSelectModel> selectList = new ArrayList<TraceCustormViewSelectModel>();
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject object1 = jsonArray.getJSONObject(k);
                                        TraceCustormViewSelectModel traceCustormViewSelectModel = new TraceCustormViewSelectModel();
                                        traceCustormViewSelectModel.setObjName(OaBaseTools.getJasonValue(object1, "objName"));
                                        traceCustormViewSelectModel.setObjValue(OaBaseTools.getJasonValue(object1, "objValue"));
                                        selectList.add(traceCustormViewSelectModel);
                                    }
                                    traceCustomViewOverallModelResult.getQueryCondition().get(i).getQueryFields().get(j).setValues(selectList);
                                }
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(traceCustomViewOverallModelResult);
            }
        });
    }

    /**
     * 根据数据库查询选择类型的sql语句
     *
     * @param sql sql语句
     */
    public void getDataListForTree(String sql, String extraParam, final ManagerCallback callback) {
        TraceViewSelectionService traceViewSelectionService = new TraceViewSelectionService(mContext);
        traceViewSelectionService.getDataListForTree(sql, "", new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                TraceViewSelectionManager.i("sql查询===>", object.toString());
            }
        });
    }

    /**
     * 通过流程id获取要显示的数据信息
     *
     * @param treeViewId    流程id
     */
    public void getTreeViewInfo(String treeViewId, final ManagerCallback callback) {
        TraceViewSelectionService service = new TraceViewSelectionService(mContext);
        service.getTreeViewInfo(treeViewId, "", new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                // Created before parsing, so the callback always gets a model. After a
                // JSONException it holds only the fields set before the failure.
                final TraceViewInfoModel traceViewInfoModel = new TraceViewInfoModel();

                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String traceTreeViewGuId = OaBaseTools.getJasonValue(jsonObject, "traceTreeViewId");
                    int typeFlg = OaBaseTools.getJasonIntValue(jsonObject, "typeFlg");

                    traceViewInfoModel.setTraceTreeViewId(traceTreeViewGuId);
                    traceViewInfoModel.setTypeFlg(typeFlg);

                    String treeField = OaBaseTools.getJasonValue(jsonObject, "treeField");
                    String viewField = OaBaseTools.getJasonValue(jsonObject, "viewField");

                    traceViewInfoModel.setTreeField(treeField);
                    traceViewInfoModel.setViewField(viewField);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(traceViewInfoModel);

            }
        });
    }

    /**
     * 获取树型选择框列表
     *
     * @param traceTreeViewId traceTreeViewId
     * @param keyValue        父关键字
     * @param typeFlg         typeFlg
     */
    public void getTraceTreeViewSelectData(String traceTreeViewId, String keyValue, int typeFlg, final int level, final ManagerCallback callback) {
        TraceViewSelectionService traceViewSelectionService = new TraceViewSelectionService(mContext);
        traceViewSelectionService.getTraceTreeViewSelectData(traceTreeViewId, keyValue, typeFlg, "", new ServiceCallback() {
            @Override
            public void setResult(Object object) {
                // Created before parsing so the callback always receives a model, even when the
                // reply cannot be read.
                TraceViewSelectModel traceViewSelectModel = new TraceViewSelectModel();
                try {

                    JSONObject jsonObject = new JSONObject(object.toString());
                    List<TraceViewSelectItemModel> traceViewDataList = new LinkedList<TraceViewSelectItemModel>();
                    // The list is attached before it is filled. Items added below are therefore
                    // visible through the model, and a failure midway still returns the items
                    // parsed so far.
                    traceViewSelectModel.setTraceViewDataList(traceViewDataList);
                    String dl = OaBaseTools.getJasonValue(jsonObject, "dataList");
                    // dataList arrives as a string and is parsed separately. If it is missing or
                    // not a JSON array, the catch runs and the model keeps an empty item list and
                    // none of the tree settings below.
                    JSONArray dataList = new JSONArray(dl);

                    boolean canOpenFlg = OaBaseTools.getJasonBooleanValue(jsonObject, "canOpenFlg");
                    traceViewSelectModel.setCanOpenFlg(canOpenFlg);
                    String treeName = OaBaseTools.getJasonValue(jsonObject, "treeName");
                    traceViewSelectModel.setTreeName(treeName);
                    String showFields = OaBaseTools.getJasonValue(jsonObject, "showFields");
                    traceViewSelectModel.setShowFields(showFields);
                    String keyFields = OaBaseTools.getJasonValue(jsonObject, "keyField");
                    traceViewSelectModel.setKeyField(keyFields);
                    String parentFields = OaBaseTools.getJasonValue(jsonObject, "parentField");
                    traceViewSelectModel.setParentField(parentFields);
                    String rootValue = OaBaseTools.getJasonValue(jsonObject, "rootValue");
                    traceViewSelectModel.setRootValue(rootValue);

                    // showFields is a semicolon-separated list of field names whose values make up
                    // each item's label.
                    String[] split = showFields.split(";");
                    if (split == null) {
                        return;
                    }
                    for (int i = 0; i < dataList.length(); i++) {
                        // Each element is cast to JSONObject and kept whole on the item, together
                        // with the tree level the caller asked for.
                        JSONObject showJSONObject = (JSONObject) dataList.get(i);
                        TraceViewSelectItemModel traceViewSelectItemModel = new TraceViewSelectItemModel();
                        traceViewSelectItemModel.setModel(showJSONObject);
                        traceViewSelectItemModel.setLevel(level);
                        String temp = "";
                        // Values are joined with commas and no trailing comma. Example: showFields
                        // "name;code" and the row {name:"A", code:"7"} give "A,7".
                        for (int j = 0; j < split.length; j++) {
                            String s = split[j];
                            if (j == split.length - 1) {
                                temp += OaBaseTools.getJasonValue(showJSONObject, s);

                            } else {
                                temp += OaBaseTools.getJasonValue(showJSONObject, s) + ",";
                            }
                        }
                        traceViewSelectItemModel.setShowValue(temp);
                        traceViewDataList.add(traceViewSelectItemModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also called after a parse failure, so the receiver may get a model with an empty
                // or partial item list and unset tree fields.
                callback.setResult(traceViewSelectModel);
            }
        });
    }
}
