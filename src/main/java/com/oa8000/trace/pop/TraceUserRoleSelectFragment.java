/*
 * Pop-up panel that lists a user's roles and lets exactly one be chosen. The constructors inflate
 * the layout and build the frame with submit and back buttons; setTraceData must be called next,
 * because it loads the role list, picks the starting role and binds the list adapter. Tapping a
 * row moves the check mark and updates realUserRole. Submit writes realUserRole into the same
 * TraceData and passes it to the PopSetResultInterface with "submit"; back passes "back" with
 * null.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.adapter.TraceUserRoleSelectAdapter;
import com.oa8000.trace.model.TraceUserRoleModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.util.ArrayList;
import java.util.List;

public class TraceUserRoleSelectFragment extends OaBaseLinearLayout implements TraceMoreButtonPopFrame.PopFrameTranslationInterface {
	private ListView listView;

	private View view;

	private TraceMoreButtonPopFrame popFrame;

	/**
	 * Shared with the adapter; checked flags are changed on these same objects and then shown
	 * through notifyDataSetChanged.
	 */
	List<TraceUserRoleModel> traceUserRoleModelList;

	private Toast toast;

	private Context mContext;

	private List<String> list = new ArrayList<>();

	String selectRoleId;

	String defaultRoleId;

	/**
	 * The role currently chosen; it is what submit stores into traceData.
	 */
	private String realUserRole;

	private TraceUserRoleModel traceUserRoleModel;

	private View bgView;

	private PopSetResultInterface popSetResultInterface;

	private TraceData traceData;

	private PopChooseView traceChoose;

	public TraceUserRoleSelectFragment(Context context) {
		super(context);
		init(context);
	}

	public TraceUserRoleSelectFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TraceUserRoleSelectFragment(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}


	/**
	 * Must run before the panel is shown, because initView, which binds the list, is only called
	 * from here.
	 */
	public void setTraceData(TraceData traceData) {
		this.traceData = traceData;
		selectRoleId = traceData.getSelectRoleId();
		defaultRoleId = traceData.getDefaultRoleId();
		traceUserRoleModelList = traceData.getTraceUserRoleList();

		// Uses selectRoleId if set, otherwise defaultRoleId, otherwise null, which the loop then
		// replaces.
		realUserRole = OaBaseTools.isEmpty(selectRoleId) ? (OaBaseTools.isEmpty(defaultRoleId) ? null : defaultRoleId) : selectRoleId;

		for (int i = 0; i < traceUserRoleModelList.size(); i++) {
			TraceUserRoleModel userRoleModel = traceUserRoleModelList.get(i);

			// With neither id set, the first role in the list becomes the choice; an empty list
			// leaves realUserRole null.
			if (OaBaseTools.isEmpty(realUserRole) && i == 0) {
				realUserRole = userRoleModel.getRoleId();
			}

			// Only rows whose role id equals realUserRole are checked, and every other row is
			// cleared.
			if (userRoleModel.getRoleId().equals(realUserRole)) {
				userRoleModel.setChecked(true);

			} else {
				userRoleModel.setChecked(false);
			}
		}
		initView();
	}

	private void init(Context mContext) {
		this.mContext = mContext;

		// view is kept so initView can find the list inside it later.
		view = LayoutInflater.from(mContext).inflate(R.layout.trace_morejob, null);
		String popName = getMessage(R.string.traceMoreJob);

		String submit = getMessage(R.string.commit);
		String back = getMessage(R.string.traceBack);

		popFrame = new TraceMoreButtonPopFrame(TraceUserRoleSelectFragment.this.mContext, view, popName, R.drawable.trace_post_election_small,
				new TraceDetailPopButtonModel(submit, R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
					@Override
					public void buttonClickCallback() {
						// With no listener set, both buttons do nothing.
						if (popSetResultInterface != null) {
							// Stores the selection on the TraceData object given to setTraceData
							// before passing it along.
							traceData.setRealUserRole(realUserRole);
							popSetResultInterface.buttonClick("submit", traceData);
						}
					}
				}),
				new TraceDetailPopButtonModel(back, R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
					@Override
					public void buttonClickCallback() {
						if (popSetResultInterface != null) {
							popSetResultInterface.buttonClick("back", null);
						}
					}
				}));

		// The pop frame view is the panel's only child.
		addView(popFrame.getTracePopView());
	}

	protected void initView() {
		listView = (ListView) view.findViewById(R.id.traceMoreJobList);

		final TraceUserRoleSelectAdapter traceMoreJobAdapter = new TraceUserRoleSelectAdapter(TraceUserRoleSelectFragment.this.mContext, traceUserRoleModelList);
		listView.setAdapter(traceMoreJobAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A quick repeated tap is ignored.
				if (SingleClickSync.isFastDoubleClick()) {
					return;
				}


				// Checks the tapped row only and records its role id, so exactly one row stays
				// checked.
				for (int i = 0; i < traceUserRoleModelList.size(); i++) {
					if (i == position) {
						realUserRole = traceUserRoleModelList.get(i).getRoleId();
						traceUserRoleModelList.get(i).setChecked(true);
					} else {
						traceUserRoleModelList.get(i).setChecked(false);
					}
				}
				traceMoreJobAdapter.notifyDataSetChanged();
			}
		});
	}

	public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface) {
		this.popSetResultInterface = popSetResultInterface;
	}

	/**
	 * The background view is also handed to the pop frame.
	 */
	public void setBgView(View bgView) {
		this.bgView = bgView;
		popFrame.setBgView(bgView);
	}

	@Override
	public TraceMoreButtonPopFrame getPopFrame() {
		return popFrame;
	}
}
