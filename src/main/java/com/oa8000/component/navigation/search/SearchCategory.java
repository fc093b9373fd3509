/*
 * Builds a filter panel with a titled grid of choices and, in category mode, a second grid of
 * templates, then turns the user's picks into a query string. A constructor stores the source
 * list, and initView fills the visible lists with at most three entries each, inflates the layout
 * and binds grid adapters that are handed this object. Tapping a header flips an expanded flag,
 * and initShowAllList refills the visible list with either the whole source or its first three
 * entries. setTemp, setCategory, setTraceSingleCategory and setTempCategory record the current
 * pick, and getResult formats it according to typeFlg and isSingle.
 */
package com.oa8000.component.navigation.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.navigation.NavigationCategoryItemAdapter;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询形式：分类
 */

public class SearchCategory implements SearchBaseCom {

    private Context mContext;
    private LinearLayout categoryLayout;
    private TextView categoryTitle;
    private GridView categoryText;
    private LinearLayout categoryTouch;
    /**
     * True while the upper grid shows its whole source list; it starts false, so the grid first
     * shows at most three entries.
     */
    private boolean isCategoryShow = false;
    /**
     * Full source for category mode (typeFlg 0); categoryList holds the part that is shown.
     */
    private List<TraceTemplateCategoryModel> categoryModelList = new ArrayList<TraceTemplateCategoryModel>();
    private List<TraceTemplateModel> traceSingleList = new ArrayList<TraceTemplateModel>();
    private NavigationCategoryItemAdapter categoryItemAdapter;
    private NavigationCategoryItemAdapter tempItemAdapter;
    /**
     * Visible part of categoryModelList given to categoryItemAdapter in category mode; it is
     * cleared and refilled in place rather than replaced, so the list object handed to the adapter
     * stays the one that changes.
     */
    private List<TraceTemplateCategoryModel> categoryList = new ArrayList<TraceTemplateCategoryModel>();
    private List<TraceTemplateModel> traceShowSingleList = new ArrayList<TraceTemplateModel>();
    /**
     * Templates of every category in categoryModelList, joined in category order; it is the
     * template source while no category has been picked.
     */
    private List<TraceTemplateModel> templateModelAllList = new ArrayList<TraceTemplateModel>();
    private int categoryIndex = 0;
    private TraceTemplateModel templateModel;
    /**
     * Expanded flag for the template grid, flipped by tempTouch and read by setTempCategory to
     * decide between all templates and at most three.
     */
    private boolean istempShow = false;
    /**
     * Templates shown in the lower grid; it is refilled in place, like the other visible lists.
     */
    private List<TraceTemplateModel> templatelist = new ArrayList<TraceTemplateModel>();
    private GridView filterTempShow;
    private TextView templateTitle;
    private LinearLayout tempTouch;
    private LinearLayout templatePart;
    private List<SearchInitModel> searchInitModelList = new ArrayList<SearchInitModel>();
    private List<SearchInitModel> searchInitList = new ArrayList<SearchInitModel>();
    /**
     * 0 shows categories plus the template part; any other value hides the template part, and
     * getResult formats values 1, 2 and 3, returning an empty string for any other value.
     */
    private int typeFlg = 0;
    /**
     * When true, the upper grid lists TraceTemplateModel entries through traceItemAdapter instead
     * of categoryItemAdapter.
     */
    private boolean isSingle = false;
    private NavigationCategoryItemAdapter traceItemAdapter;
    private SearchInitModel searchInitModel;
    private TraceTemplateCategoryModel categoryModel;
    private TraceTemplateModel traceSinglemodel;
    private int position;
    /**
     * Title for the template grid. initView reads it, and the constructors call initView while it
     * still holds the empty string, so at construction the traceTemplate string is shown.
     */
    private String secondName = "";

    /**
     * Category mode: typeFlg stays 0 and isSingle stays false, so the grid lists categories and
     * the template part stays visible. A null list keeps the empty default list.
     */
    public SearchCategory(Context mContext, String name,
                          List<TraceTemplateCategoryModel> modelList) {
        super();
        this.mContext = mContext;
        if (modelList != null) {
            this.categoryModelList = modelList;
        }
        initView();
        initData(name);
    }

    /**
     * typeFlg decides how getResult formats the chosen SearchInitModel; isSingle stays false, so
     * the grid lists SearchInitModel entries.
     */
    public SearchCategory(Context mContext, String name, List<SearchInitModel> list, int typeFlg) {
        super();
        this.mContext = mContext;
        if (list != null) {
            this.searchInitModelList = list;
        }
        this.typeFlg = typeFlg;
        initView();
        initData(name);
    }

    /**
     * Lists single templates; with isSingle true the grid uses traceItemAdapter, and getResult
     * only produces output for them when typeFlg is 1.
     */
    public SearchCategory(Context mContext, String name,
                          List<TraceTemplateModel> modelList, boolean isSingle, int typeFlg) {
        super();
        this.mContext = mContext;
        if (modelList != null) {
            this.traceSingleList = modelList;
        }
        this.isSingle = isSingle;
        this.typeFlg = typeFlg;
        initView();
        initData(name);
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    protected void initView() {
        // Runs before the adapters are built, because the adapters are given the visible lists
        // that it fills.
        initShowList();
        categoryLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.component_filter_category, null);
        categoryTitle = (TextView) categoryLayout.findViewById(R.id.filter_category_title);
        categoryText = (GridView) categoryLayout.findViewById(R.id.filter_category_show);
        // The adapter choice must match the list that initShowAllList refills for the same typeFlg
        // and isSingle combination, or a toggle would change a list that no adapter shows.
        if (typeFlg == 0) {
            categoryItemAdapter = new NavigationCategoryItemAdapter(SearchCategory.this, categoryList,
                    mContext, categoryText);
            categoryText.setAdapter(categoryItemAdapter);
        } else {
            if (isSingle) {
                traceItemAdapter = new NavigationCategoryItemAdapter(SearchCategory.this, traceShowSingleList,
                        mContext, categoryText, true, 1);
                categoryText.setAdapter(traceItemAdapter);
            } else {
                categoryItemAdapter = new NavigationCategoryItemAdapter(SearchCategory.this, searchInitList,
                        mContext, categoryText, typeFlg);
                categoryText.setAdapter(categoryItemAdapter);
            }
        }
        templateTitle = (TextView) categoryLayout.findViewById(R.id.filter_template_title);
        if (!("".equals(secondName))) {
            templateTitle.setText(secondName);
        } else {
            templateTitle.setText(R.string.traceTemplate);
        }
        filterTempShow = (GridView) categoryLayout.findViewById(R.id.filter_temp_show);
        // With no templates at construction no adapter is created, so the template grid stays
        // empty, and later code checks tempItemAdapter for null before notifying it.
        if (templatelist.size() > 0) {
            tempItemAdapter = new NavigationCategoryItemAdapter(SearchCategory.this, templatelist, mContext,
                    filterTempShow, typeFlg, true);
            filterTempShow.setAdapter(tempItemAdapter);
        }
        // 非分类模式时隐藏模板部分
        if (typeFlg != 0) {
            templatePart = (LinearLayout) categoryLayout.findViewById(R.id.filter_template_part);
            templatePart.setVisibility(View.GONE);
        }

        categoryTouch = (LinearLayout) categoryLayout.findViewById(R.id.category_touch);
        categoryTouch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is flipped before the rebuild: true copies the whole source, false cuts
                // back to the first three. In category mode isSingle is false, so
                // categoryItemAdapter is the one notified.
                isCategoryShow = !isCategoryShow;
                initShowAllList(false, isCategoryShow);
                if (isSingle) {
                    traceItemAdapter.notifyDataSetChanged();
                } else {
                    categoryItemAdapter.notifyDataSetChanged();
                }
            }
        });
        tempTouch = (LinearLayout) categoryLayout.findViewById(R.id.temp_touch);
        tempTouch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle for the template grid; when a category is picked, the rebuild draws
                // from that category's templates instead of the joined list.
                istempShow = !istempShow;
                initShowAllList(true, istempShow);
                if (tempItemAdapter != null) {
                    tempItemAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Visits every entry and writes false only where isChoosedFlg already reads false, so no flag
     * changes value and entries already chosen stay chosen. traceSingleList is only visited when
     * categoryModelList is non-empty.
     */
    public void initAllList(List<SearchInitModel> list,
                            List<TraceTemplateCategoryModel> categoryModelList,
                            List<TraceTemplateModel> traceSingleList) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isChoosedFlg()) {
                    list.get(i).setChoosedFlg(false);
                }
            }
        }
        if (categoryModelList != null && categoryModelList.size() > 0) {
            for (int i = 0; i < categoryModelList.size(); i++) {
                if (!categoryModelList.get(i).isChoosedFlg()) {
                    categoryModelList.get(i).setChoosedFlg(false);
                }
            }
            if (traceSingleList != null && traceSingleList.size() > 0) {
                for (int i = 0; i < traceSingleList.size(); i++) {
                    if (!traceSingleList.get(i).isChoosedFlg()) {
                        traceSingleList.get(i).setChoosedFlg(false);
                    }
                }
            }
        }

    }

    /**
     * Copies at most the first three entries of each source into its visible list; for example,
     * five categories give a categoryList holding entries 0, 1 and 2. The null checks would end
     * the method early, but the fields start as empty lists and the constructors store only
     * non-null lists.
     */
    private void initShowList() {
        initAllList(searchInitModelList, categoryModelList, traceSingleList);
        if (searchInitModelList == null) {
            return;
        }
        if (searchInitModelList.size() < 3) {
            searchInitList.addAll(searchInitModelList);
        } else {
            for (int i = 0; i < 3; i++) {
                searchInitList.add(searchInitModelList.get(i));
            }
        }
        if (traceSingleList == null) {
            return;
        }
        if (traceSingleList.size() < 3) {
            traceShowSingleList.addAll(traceSingleList);
        } else {
            for (int i = 0; i < 3; i++) {
                traceShowSingleList.add(traceSingleList.get(i));
            }
        }
        if (categoryModelList == null) {
            return;
        }
        if (categoryModelList.size() < 3) {
            categoryList.addAll(categoryModelList);
        } else {
            for (int i = 0; i < 3; i++) {
                categoryList.add(categoryModelList.get(i));
            }
        }
        if (categoryModelList == null) {
            return;
        }
        // Joins the templates of all categories in order; two categories holding 2 and 4 templates
        // give a joined list of 6, and templatelist then shows the first 3.
        for (int i = 0; i < categoryModelList.size(); i++) {
            TraceTemplateCategoryModel categoryModel = categoryModelList.get(i);
            templateModelAllList.addAll(categoryModel.getTemplateModelList());
        }
        if (templateModelAllList.size() < 3) {
            templatelist.addAll(templateModelAllList);
        } else {
            for (int i = 0; i < 3; i++) {
                templatelist.add(templateModelAllList.get(i));
            }

        }
    }

    /**
     * isTempShow chooses the template grid or the upper grid, and isChange chooses a full copy
     * (true) or at most three entries (false). Each branch clears its visible list before
     * refilling it, so repeated toggles don't stack entries.
     */
    private void initShowAllList(boolean isTempShow, boolean isChange) {
        if (isChange) {
            if (isTempShow) {
                templatelist.clear();
                // A picked category narrows the expanded template list to its own templates;
                // without one, all joined templates are shown.
                if (categoryModel != null && categoryModel.getTemplateModelList() != null) {
                    templatelist.addAll(categoryModel.getTemplateModelList());
                } else {
                    for (int i = 0; i < templateModelAllList.size(); i++) {
                        templatelist.add(templateModelAllList.get(i));
                    }
                }
            } else {
                if (typeFlg == 0) {
                    categoryList.clear();
                    for (int i = 0; i < categoryModelList.size(); i++) {
                        categoryList.add(categoryModelList.get(i));
                    }
                } else {
                    if (isSingle) {
                        this.traceShowSingleList.clear();
                        for (int i = 0; i < traceSingleList.size(); i++) {
                            traceShowSingleList.add(traceSingleList.get(i));
                        }
                    } else {
                        this.searchInitList.clear();
                        for (int i = 0; i < searchInitModelList.size(); i++) {
                            searchInitList.add(searchInitModelList.get(i));
                        }
                    }

                }
            }
        } else {
            if (isTempShow) {
                templatelist.clear();
                // Collapsed template view: the first three of the joined list when no category is
                // picked, otherwise the first three of the picked category's templates.
                if (categoryModel == null) {
                    if (templateModelAllList.size() < 3) {
                        for (int i = 0; i < templateModelAllList.size(); i++) {
                            templatelist.add(templateModelAllList.get(i));
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {
                            templatelist.add(templateModelAllList.get(i));
                        }
                    }
                } else {
                    if (categoryModel.getTemplateModelList().size() < 3) {
                        for (int i = 0; i < categoryModel.getTemplateModelList().size(); i++) {
                            templatelist.add(categoryModel.getTemplateModelList().get(i));
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {
                            templatelist.add(categoryModel.getTemplateModelList().get(i));
                        }
                    }
                }
            } else {
                // The upper grid source follows the same choice made in initView: categories for
                // typeFlg 0, single templates when isSingle is true, and SearchInitModel entries
                // otherwise.
                if (typeFlg == 0) {
                    categoryList.clear();
                    if (categoryModelList.size() < 3) {
                        for (int i = 0; i < categoryModelList.size(); i++) {
                            categoryList.add(categoryModelList.get(i));
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {
                            categoryList.add(categoryModelList.get(i));
                        }
                    }
                } else {
                    if (isSingle) {
                        this.traceShowSingleList.clear();
                        if (traceSingleList.size() < 3) {
                            for (int i = 0; i < traceSingleList.size(); i++) {
                                traceShowSingleList.add(traceSingleList.get(i));
                            }
                        } else {
                            for (int i = 0; i < 3; i++) {
                                traceShowSingleList.add(traceSingleList.get(i));
                            }
                        }
                    } else {
                        this.searchInitList.clear();
                        if (searchInitModelList.size() < 3) {
                            for (int i = 0; i < searchInitModelList.size(); i++) {
                                searchInitList.add(searchInitModelList.get(i));
                            }
                        } else {
                            for (int i = 0; i < 3; i++) {
                                searchInitList.add(searchInitModelList.get(i));
                            }
                        }

                    }

                }
            }
        }
    }

    private void initData(String name) {
        categoryTitle.setText(name);
    }

    /**
     * Root view inflated in initView, for the caller to place in its own layout.
     */
    public LinearLayout getSearchView() {
        return categoryLayout;
    }

    @Override
    public void setInitValue() {

    }

    /**
     * Records the picked category and rebuilds the template grid from its templates: all of them
     * when expanded, at most three when collapsed. If the category has no template list, the
     * expanded view is left empty, while the collapsed view appends every category's templates to
     * templateModelAllList and shows the first three of that list.
     */
    public void setTempCategory(TraceTemplateCategoryModel categoryModel) {
        this.categoryModel = categoryModel;
        templatelist.clear();
        if (istempShow) {
            if (this.categoryModel.getTemplateModelList() != null) {
                templatelist.addAll(this.categoryModel.getTemplateModelList());
            }
        } else {
            if (this.categoryModel.getTemplateModelList() != null) {
                if (this.categoryModel.getTemplateModelList().size() < 3) {
                    for (int i = 0; i < this.categoryModel.getTemplateModelList().size(); i++) {
                        templatelist.add(this.categoryModel.getTemplateModelList().get(i));
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        templatelist.add(this.categoryModel.getTemplateModelList().get(i));
                    }
                }
            } else {
                if (categoryModelList == null) {
                    return;
                }
                for (int i = 0; i < categoryModelList.size(); i++) {
                    TraceTemplateCategoryModel eachCategoryModel = categoryModelList.get(i);
                    templateModelAllList.addAll(eachCategoryModel.getTemplateModelList());
                }
                if (templateModelAllList.size() < 3) {
                    templatelist.addAll(templateModelAllList);
                } else {
                    for (int i = 0; i < 3; i++) {
                        templatelist.add(templateModelAllList.get(i));
                    }
                }

            }
        }
        // tempItemAdapter exists only when templates existed at construction.
        if (tempItemAdapter != null) {
            tempItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the pick; getResult reads it when typeFlg is 0.
     */
    public void setTemp(TraceTemplateModel templateModel) {
        this.templateModel = templateModel;
    }

    /**
     * Only stores the pick; getResult reads it when typeFlg is 1 without isSingle, or when typeFlg
     * is 2 or 3.
     */
    public void setCategory(SearchInitModel searchInitModel) {
        this.searchInitModel = searchInitModel;
    }

    /**
     * Only stores the pick; getResult reads it only when typeFlg is 1 and isSingle is true.
     */
    public void setTraceSingleCategory(TraceTemplateModel singleModel) {
        this.traceSinglemodel = singleModel;
    }

    @Override
    public String getResult() {
        String result = "";
        if (typeFlg == 0) {
            if (categoryModel != null && !("".equals(categoryModel.getTraceCategoryId()))) {
                result += categoryModel.getTraceCategoryId();
            }
            if (templateModel != null && !("".equals(templateModel.getTraceTemplateDictId()))) {
                result += "&&";
                result += templateModel.getTraceTemplateDictId();
            }
        } else if (typeFlg == 1) {
            if (isSingle) {
                // The nickname decides whether anything is written, but the value written is the
                // dict id after a leading &&, the same shape as the template half of mode 0.
                if (traceSinglemodel != null && !("".equals(traceSinglemodel.getNickName()))) {
                    result += "";
                    result += "&&";
                    result += traceSinglemodel.getTraceTemplateDictId();
                }
            } else {
                if (searchInitModel != null && !("".equals(searchInitModel.getRealValue()))) {
                    result += searchInitModel.getRealValue();
                }
            }

        } else if (typeFlg == 2) {
            // Mode 2 returns the display value rather than the real value.
            if (searchInitModel != null && !("".equals(searchInitModel.getShowValue()))) {
                result += searchInitModel.getShowValue();
            }
        } else if (typeFlg == 3) {
            // Show value and real value separated by a semicolon; for example, show value Open and
            // real value 1 give Open;1.
            if (searchInitModel != null && !("".equals(searchInitModel.getShowValue()))) {
                result += searchInitModel.getShowValue();
                result += ";";
                result += searchInitModel.getRealValue();
            }
        }
        return result;
    }

}
