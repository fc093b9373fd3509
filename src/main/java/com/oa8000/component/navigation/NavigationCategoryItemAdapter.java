/*
 * Backs a GridView of selectable filter chips that can show one of four lists: template models,
 * template categories, single trace templates, or search init models. The constructor used picks
 * the list and the mode flags, and each method tests them in the same order: istemp, then typeFlg
 * equal to 0, then isSingle, otherwise the search list. getView draws each chip and attaches a
 * click handler that keeps at most one item selected through positionHistory. The handler also
 * flips the models' selection flags, hands the chosen item or a cleared value to the
 * SearchCategory, and calls notifyDataSetChanged to redraw the highlights.
 */
package com.oa8000.component.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.navigation.search.SearchCategory;
import com.oa8000.component.navigation.search.SearchInitModel;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 类型的适配器
 */
public class NavigationCategoryItemAdapter extends BaseAdapter {

    /**
     * Used to inflate item views and to read the white and black text colors.
     */
    private Context context;

    /**
     * Shared by getView, which highlights from it, and the click handler, which updates it. It
     * starts at -1, so outside template mode nothing is highlighted until the first click, even if
     * a model's flag is already true.
     */
    private int positionHistory = -1;   //记录上一次点击的position

    //记录有类别的值
    private int typeFlg = 0;

    //用于判定是否使用模板
    private boolean istemp = false;

    //记录轨迹模块单聚焦的值
    private boolean isSingle = false;

    //工具库传过来的值
    private List<SearchInitModel> list = new ArrayList<>();

    //轨迹那边没有搜索工具库只有一个条件直接显示所以我们这里需要分别一下
    private List<TraceTemplateModel> traceSingleList = new ArrayList<>();

    //模板和模板类别模块下的直接获取模板类别下的列表即可
    private List<TraceTemplateCategoryModel>categorytempList = new ArrayList<>();
    //模板下模板模块的列表
    private List<TraceTemplateModel> tempList = new ArrayList<>();
    private GridView listview;
    /**
     * Receives the outcome of every click through setTemp, setTempCategory, setTraceSingleCategory
     * or setCategory, depending on the mode.
     */
    private SearchCategory searchCategory;

    /**
     * Category mode: typeFlg and both booleans keep their defaults, so every method takes the
     * typeFlg == 0 branch and reads categorytempList.
     */
    public NavigationCategoryItemAdapter(SearchCategory searchCategory, List<TraceTemplateCategoryModel> categorytempList, Context context, GridView listview) {
        this.context = context;
        this.categorytempList   = categorytempList;
        this.listview       = listview;
        this.searchCategory = searchCategory;
    }

    /**
     * Search-list mode: typeFlg must be non-zero, because 0 would send every method to the empty
     * categorytempList instead of list.
     */
    public NavigationCategoryItemAdapter(SearchCategory searchCategory, List<SearchInitModel> list, Context context, GridView listview, int typeFlg) {
        this.context = context;
        this.list       = list;
        this.listview   = listview;
        //记录有类别的模块
        this.typeFlg = typeFlg;
        this.searchCategory = searchCategory;
    }

    /**
     * Template mode: istemp is tested first everywhere, so typeFlg does not affect which list is
     * read.
     */
    public NavigationCategoryItemAdapter(SearchCategory searchCategory, List<TraceTemplateModel> tempList, Context context, GridView listview, int typeFlg, boolean istemp) {
        this.context = context;
        this.tempList=tempList;
        this.listview=  listview;
        this.typeFlg=typeFlg;
        this.istemp = istemp;
        this.searchCategory = searchCategory;
    }

    /**
     * Single trace mode: isSingle only takes effect when typeFlg is non-zero, because the typeFlg
     * == 0 branch is tested before it.
     */
    public NavigationCategoryItemAdapter(SearchCategory searchCategory, List<TraceTemplateModel> traceSingleList, Context context, GridView listview, boolean isSingle, int typeFlg) {
        this.context         = context;
        this.traceSingleList = traceSingleList;
        this.listview        = listview;
        this.isSingle        = isSingle;
        this.typeFlg         = typeFlg;
        this.searchCategory  = searchCategory;
    }

    @Override
    public int getCount() {
        // Template, single and search modes return 0 for a null or empty list; the category branch
        // calls size() with no null check.
        if(istemp){
            if (null == tempList || tempList.size() == 0) {
                return 0;
            } else {
                return tempList.size();
            }
        }else if (typeFlg == 0) {      //模板类别模块
            return categorytempList.size();
        } else if (isSingle) {
            if (null == traceSingleList || traceSingleList.size() == 0) {
                return 0;
            } else {
                return traceSingleList.size();
            }
        } else {
            if (null == list || list.size() == 0) {
                return 0;
            } else {
                return list.size();
            }
        }
    }

    @Override
    public Object getItem(int i) {
        // Uses the same branch order as getCount, so the index always refers to the list that was
        // counted.
        if(istemp){
            return tempList.get(i);
        }else if (typeFlg == 0) {
            return categorytempList.get(i);
        } else if (isSingle) {
            return traceSingleList.get(i);
        } else {
            return list.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        View view;
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only
        // when a new view is inflated.
        if (null == convertView) {
            //不存在则缓存，利用缓存的控件
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the GridView is not used to resolve the item root's
            // layout parameters.
            view = LayoutInflater.from(context).inflate(R.layout.component_filter_category_grewitem, null);
            viewHolder.textIcon = view.findViewById(R.id.text_icon);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            //利用缓存的id
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // In template mode the highlight comes from the model's isSelected, and positionHistory is
        // set from it so a later click clears the right item; for example, drawing a selected item
        // 3 sets positionHistory to 3.
        if(istemp){
            TraceTemplateModel traceTemplateCategoryModel = tempList.get(position);
            viewHolder.textIcon.setText(traceTemplateCategoryModel.getNickName());
            if (traceTemplateCategoryModel.isSelected()) {
                //记录选中的position
                positionHistory = position;
                // The drawable is fetched through SkinCompatResources so the active skin supplies
                // the selected border and the grey background.
                viewHolder.textIcon.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_10_border));
                viewHolder.textIcon.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                viewHolder.textIcon.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_20_grey));
                viewHolder.textIcon.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
            }
        }else if (typeFlg == 0) {          //模板类别模块
            final TraceTemplateCategoryModel traceTemplateCategoryModel = categorytempList.get(position);
            viewHolder.textIcon.setText(traceTemplateCategoryModel.getTraceCategoryName());
            // In the other three modes the highlight depends on positionHistory alone, and drawing
            // the selected item also sets its choosedFlg to true.
            if (positionHistory == position) {
                //记录选中的position
                traceTemplateCategoryModel.setChoosedFlg(true);
                viewHolder.textIcon.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_10_border));
                viewHolder.textIcon.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                viewHolder.textIcon.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_20_grey));
                viewHolder.textIcon.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
            }
        } else if (isSingle) {
            final TraceTemplateModel traceTemplateModel = traceSingleList.get(position);
            viewHolder.textIcon.setText(traceTemplateModel.getNickName());
            if (positionHistory == position) {
                //记录选中的position
                traceTemplateModel.setChoosedFlg(true);
                viewHolder.textIcon.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_10_border));
                viewHolder.textIcon.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                viewHolder.textIcon.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_20_grey));
                viewHolder.textIcon.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
            }
        } else {
            // Search items show getShowValue, while template and single items show getNickName and
            // categories show getTraceCategoryName.
            final SearchInitModel searchInitModel = list.get(position);
            viewHolder.textIcon.setText(searchInitModel.getShowValue());
            if (positionHistory == position) {
                //记录选中的position
                searchInitModel.setChoosedFlg(true);
                viewHolder.textIcon.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_10_border));
                viewHolder.textIcon.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                viewHolder.textIcon.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.corners_20_grey));
                viewHolder.textIcon.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
            }
        }

        // A new listener is set on each bind, so the captured position matches the item a recycled
        // view now shows.
        viewHolder.textIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching case: with positionHistory 2, a click on 5 clears item 2's flag, sets
                // item 5's, passes item 5 to searchCategory, stores 5 and redraws so only 5 is
                // highlighted.
                if (positionHistory != -1 && positionHistory != position) {
                    if(istemp){
                        tempList.get(positionHistory).setSelected(false);
                    }else if (typeFlg == 0) {
                        categorytempList.get(positionHistory).setChoosedFlg(false);
                    } else if (isSingle) {
                        traceSingleList.get(positionHistory).setChoosedFlg(false);
                    } else {
                        list.get(positionHistory).setChoosedFlg(false);
                    }
                    if(istemp){
                        tempList.get(position).setSelected(true);
                        searchCategory.setTemp( tempList.get(position));
                    }else if (typeFlg == 0) {
                        categorytempList.get(position).setChoosedFlg(true);
                        searchCategory.setTempCategory(categorytempList.get(position));
                    } else if (isSingle) {
                        traceSingleList.get(position).setChoosedFlg(true);
                        searchCategory.setTraceSingleCategory(traceSingleList.get(position));
                    } else {
                        list.get(position).setChoosedFlg(true);
                        searchCategory.setCategory(list.get(position));
                    }
                    positionHistory = position;
                    // The redraw is what removes the old highlight, since getView paints only from
                    // the current flags and positionHistory.
                    notifyDataSetChanged();             //更新布局
                } else if (positionHistory == position&&positionHistory != -1) {
                    //取消选中，设置为false
                    if(istemp){
                        tempList.get(positionHistory).setSelected(false);
                        TraceTemplateModel model =new TraceTemplateModel();
                        searchCategory.setTemp(model);
                    }else if (typeFlg == 0) {
                        categorytempList.get(positionHistory).setChoosedFlg(false);
                        TraceTemplateCategoryModel traceTemplateCategoryModel =new TraceTemplateCategoryModel();
                        searchCategory.setTempCategory(traceTemplateCategoryModel);
                    } else if (isSingle) {
                        traceSingleList.get(positionHistory).setChoosedFlg(false);
                        searchCategory.setTraceSingleCategory(null);
                    } else {
                        list.get(positionHistory).setChoosedFlg(false);
                        SearchInitModel model =new SearchInitModel();
                        searchCategory.setCategory(null);
                    }
                    // Clicking the selected item again, such as 5 right after the example above,
                    // lands here. Template and category modes hand searchCategory a new empty
                    // model, while single and search modes pass null.
                    positionHistory = -1;
                    notifyDataSetChanged();             //更新布局
                } else {
                    // No prior selection (positionHistory is -1): only the clicked item is
                    // selected and reported.
                    if(istemp){
                        tempList.get(position).setSelected(true);
                        searchCategory.setTemp( tempList.get(position));
                    }else if (typeFlg == 0) {   //模板类别模块
                        categorytempList.get(position).setChoosedFlg(true);
                        searchCategory.setTempCategory(categorytempList.get(position));
                    } else if (isSingle) {
                        traceSingleList.get(position).setChoosedFlg(true);
                        searchCategory.setTraceSingleCategory(traceSingleList.get(position));
                    } else {
                        list.get(position).setChoosedFlg(true);
                        searchCategory.setCategory(list.get(position));
                    }
                    positionHistory = position;
                    notifyDataSetChanged();         //更新布局
                }
            }
        });
        return view;
    }

    //像ListView一样优化的类
    class ViewHolder {
        /**
         * The chip's only view, carrying both the label and the selected or unselected styling.
         */
        public TextView textIcon;
    }
}
