/*
 * Renders a grid of templates for offline use, showing each one's picture, name and download
 * state, and either simulates a download or opens the stored template. Each template's state is
 * worked out once from SharedUtil by hasBeenDownloadCheck: 0 when nothing is stored, 1 when stored
 * at the same version, and 2 when stored with another version. State 3 is set on tap while the
 * download runs. A tap in download mode stores the template JSON, sets state 3 and refreshes; the
 * next getView then starts a ProgressRunable thread that posts progress to the handler and finally
 * sends message 1, which marks the template downloaded.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.component.widget.CircularProgressView;
import com.oa8000.trace.activity.traceOutline.TraceDownloadTempleteActivity;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能描述:离线流程选择布局下固定item布局（标题、图片、是否下载等信息的显示）
 */


public class TraceTemplateDownloadAdapter extends ArrayAdapter<TraceTemplateModel> {
    private ImageView templateImage;
    private RelativeLayout templeteClickLayout;
    private TextView templateName;
    private ImageView traceTemplateType;
    private CircularProgressView circularProgressView;
    /**
     * Last template that entered state 3; ProgressRunable copies it when constructed, so it must
     * be set before the runnable object is created.
     */
    private TraceTemplateModel traceTemplateModel;
    /**
     * Templates whose progress thread is running, mapped to the ring currently bound for them.
     * Only touched on the UI thread.
     */
    private final Map<TraceTemplateModel, CircularProgressView> progressViews = new IdentityHashMap<>();
    private List<TraceTemplateModel> list;
    private int resourceId;
    /**
     * Number of cells shown when there are more than four templates; addItemNum changes it for the
     * expand/collapse toggle of the category row.
     */
    private int itemCount = 4;
    private boolean isDownloadFlag = true;//用来判断所显示的界面是下载界面还是离线流程界面
    /**
     * Created without a Looper argument, so its messages and posted runnables run on the thread
     * that built the adapter, where progressViews and the models are updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 模拟下载结束后标记为已下载
            if (msg.what == 1) {
                // Marks the template whose progress thread finished as downloaded.
                TraceTemplateModel doneModel = (TraceTemplateModel) msg.obj;
                progressViews.remove(doneModel);
                doneModel.setTemplateDownloadType(1);
                TraceTemplateDownloadAdapter.this.notifyDataSetChanged();
            }
        }
    };

    public TraceTemplateDownloadAdapter(Context context, int textViewResourceId, List<TraceTemplateModel> objects, boolean isDownloadFlag) {
        super(context, textViewResourceId, objects);
        list = objects;
        this.isDownloadFlag = isDownloadFlag;
        resourceId = textViewResourceId;
    }

    @Override
    public int getCount() {
        // With six templates this returns 4 until addItemNum(6) is called; with three templates it
        // always returns 3, whatever itemCount holds.
        if (list.size() > 4) {
            return itemCount;
        } else {
            return list.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TraceTemplateModel mTraceTemplate = getItem(position);
        //进来该页面后首先判断存在的状态
        if (!mTraceTemplate.isChecked()) {
            hasBeenDownloadCheck(mTraceTemplate);
        }

        // convertView is ignored and each call inflates a new cell, which is why a running
        // download is re-pointed at the new ring further down.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

        templateImage = view.findViewById(R.id.trace_template_picture);
        CircularProgressView progressView=view.findViewById(R.id.circularProgressView);
        LinearLayout checkLayout = view.findViewById(R.id.isDownloadImg);
        if (!isDownloadFlag) {
            checkLayout.setVisibility(View.GONE);
        } else {
            checkLayout.setVisibility(View.VISIBLE);
        }
        templeteClickLayout = view.findViewById(R.id.templeteClickLayout);
        //流程图整体的布局点击进行相应的操作
        templeteClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownloadFlag) {
                    // The template JSON is saved under its dict id before the simulated progress
                    // starts, so a later hasBeenDownloadCheck on an unchecked model finds it
                    // stored.
                    SharedUtil.putString(getContext(), mTraceTemplate.getTraceTemplateDictId(), OaBaseTools.toJson(mTraceTemplate));
                    mTraceTemplate.setTemplateDownloadType(3);
                    TraceTemplateDownloadAdapter.this.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(getContext(), TraceDownloadTempleteActivity.class);
                    intent.putExtra("templeteModel", OaBaseTools.toJson(mTraceTemplate));
                    getContext().startActivity(intent);
                }
            }
        });
        //模版的图片加载出来
        String imgUrl = App.BASE_DOMAIN + mTraceTemplate.getTemplateImgSrc();
        //图片加载
        Glide.with(view.getContext()).load(imgUrl).into(templateImage);

        templateName = view.findViewById(R.id.trace_template_name);
        traceTemplateType = view.findViewById(R.id.trace_template_type);
        int templeteImgType = mTraceTemplate.getTemplateDownloadType();
        // Only state 3 shows the progress ring; states 0, 1 and 2 show the status icon and hide
        // the ring, and any other value leaves both as inflated.
        switch (templeteImgType) {
            case 0://去下载状态
                traceTemplateType.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                traceTemplateType.setImageResource(R.drawable.templete_download_progress_img);
                break;
            case 1://已下载状态
                traceTemplateType.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                traceTemplateType.setImageResource(R.drawable.templete_download_over);
                break;
            case 2://需要更新状态
                traceTemplateType.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                traceTemplateType.setImageResource(R.drawable.templete_download_update);
                break;
            case 3://下载进行中
                traceTemplateType.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                setCircularProgressView(progressView);
                // setTraceTemplateModel has to run before new ProgressRunable(), because the
                // runnable's field initializer reads traceTemplateModel at construction time.
                setTraceTemplateModel(mTraceTemplate);
                // A progress thread is started once per template; later rebinds only attach the
                // new ring to the running one.
                boolean running = progressViews.containsKey(mTraceTemplate);
                // put replaces any earlier ring for this model, so the remaining progress updates
                // land on the cell that is bound now.
                progressViews.put(mTraceTemplate, progressView);
                if (!running) {
                    new Thread(new ProgressRunable()).start();
                }
                break;
            default:
                break;
        }
        //设置模版的标题
        templateName.setText(OaBaseTools.isEmpty(mTraceTemplate.getNickName()) ? mTraceTemplate.getTemplateTitle() : mTraceTemplate.getNickName());

        return view;
    }

    /**
     * 判断当前的模版是否下载过
     *
     * @param mTraceTemplate 参数
     */
    public void hasBeenDownloadCheck(TraceTemplateModel mTraceTemplate) {
        // A null or empty stored value gives state 0. Otherwise the stored JSON's versionNum is
        // compared with the current one: stored 3 against current 4 gives state 2, and equal
        // numbers give state 1.
        String isDownload = SharedUtil.getString(getContext(), mTraceTemplate.getTraceTemplateDictId());
        if (isDownload == null || "".equals(isDownload)) {
            mTraceTemplate.setTemplateDownloadType(0);
        } else {
            TraceTemplateModel model = OaBaseTools.toBean(isDownload, TraceTemplateModel.class);
            if (model.getVersionNum() == mTraceTemplate.getVersionNum()) {
                mTraceTemplate.setTemplateDownloadType(1);
            } else {
                mTraceTemplate.setTemplateDownloadType(2);
            }
        }
        mTraceTemplate.setChecked(true);
    }


    public TraceTemplateModel getTraceTemplateModel() {
        return traceTemplateModel;
    }

    public void setTraceTemplateModel(TraceTemplateModel traceTemplateModel) {
        this.traceTemplateModel = traceTemplateModel;
    }

    public CircularProgressView getCircularProgressView() {
        return circularProgressView;
    }

    public void setCircularProgressView(CircularProgressView circularProgressView) {
        this.circularProgressView = circularProgressView;
    }

    public void addItemNum(int num) {
        this.itemCount = num;
    }

    class ProgressRunable implements Runnable {
        /**
         * Captured once at construction, so each thread keeps reporting for its own template even
         * after traceTemplateModel moves on to another one.
         */
        private final TraceTemplateModel model = traceTemplateModel;

        @Override
        public void run() {
            // One hundred steps of 50 ms each make the simulated download last about five seconds,
            // posting progress values 1 through 100.
            for (int i = 0; i < 100; i++) {
                final int progress = i + 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The ring is looked up when each update runs, so a cell rebound
                        // mid-download receives the remaining updates; when no ring is registered
                        // the update is skipped.
                        CircularProgressView view = progressViews.get(model);
                        if (view != null) {
                            view.setProgress(progress);
                        }
                    }
                });
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sent through the same handler after the last progress post, so message 1 is handled
            // after progress reaches 100 and then switches the template to state 1.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = model;
            handler.sendMessage(msg);
        }
    }

}
