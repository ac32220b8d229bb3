/*
 * Drop-down filter popup where the user picks a school and then one of its grades, and hands the
 * pair to a caller-set listener on confirm. The constructor inflates the layout, builds the list
 * adapters, attaches the tap listeners and then requests the school list, so loading starts as
 * soon as the popup is created. Each list is backed by a pair of lists: the parsed beans
 * (optionsItems1/2) and their display strings (optionsItemsStr1/2), filled in the same order so
 * that an adapter position indexes the bean list directly. Choosing a school clears the grade
 * highlight and requests that school's grades, and the grade response preselects the first grade.
 * The confirm button reads the schoolInfo and gradeInfo that these steps share.
 */
package com.lu99.nanami.view.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.FilterClassItemAdapter;
import com.lu99.nanami.entity.FilterClassEntity;
import com.lu99.nanami.entity.FilterGradeEntity;
import com.lu99.nanami.entity.FilterSchoolEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserPopupWindow extends PopupWindow {

    private View bourn_view;
    private View view;
    private Context mContext;
    private RecyclerView school_recy, grade_recy, class_recy;
    private LinearLayout confirm_btn;
    /**
     * Current selections. initView resets them to null, and the tap listeners and network
     * callbacks set them, so confirm sees whatever was chosen or preselected last.
     */
    private FilterSchoolEntity.SchoolDataBean schoolInfo;
    private FilterGradeEntity.GradeDataBean gradeInfo;
    private FilterClassEntity.ClassDataBean classInfo;
    private ScrollView scollView;
    /**
     * Parsed server lists. Each is replaced by the latest successful non-empty response and is
     * read by position when a row is tapped.
     */
    private ArrayList<FilterSchoolEntity.SchoolDataBean> optionsItems1;
    private ArrayList<FilterGradeEntity.GradeDataBean> optionsItems2;
    private ArrayList<FilterClassEntity.ClassDataBean> optionsItems3;
    /**
     * Display names shown by the adapters. The callbacks clear and refill these same list objects
     * and then call notifyDataSetChanged, rather than handing new lists to the adapters.
     */
    private ArrayList<String> optionsItemsStr1 = new ArrayList<>();
    private ArrayList<String> optionsItemsStr2 = new ArrayList<>();
    private ArrayList<String> optionsItemsStr3 = new ArrayList<>();
    private FilterClassItemAdapter schoolItemAdapter,gradeItemAdapter,classItemAdapter;
    private OnItemsSelectedListener mListener;
    /**
     * True until the user taps a school or grade. While it is true, the school-list response
     * selects the first school and loads its grades.
     */
    private boolean isFirst = true;

    public UserPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        view = View.inflate(context, R.layout.dialog_popview_filter_class, null);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is a fixed 430 dp, converted to pixels for this device. The width fills the
        // parent.
        this.setHeight(CommonUtils.dp2px(mContext,430));
        this.setAnimationStyle(0);
        // A fully transparent background. Together with outside touch enabled, it lets a tap
        // outside the popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        // Not focusable, so the popup does not take key focus from the window underneath.
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        // The order matters: initView creates the adapters that initListener attaches to, and the
        // school-list callback later uses both.
        initView();
        initListener();
        getSchoolList();
    }

    private void initView() {
        school_recy = view.findViewById(R.id.school_recy);
        grade_recy = view.findViewById(R.id.grade_recy);
        class_recy = view.findViewById(R.id.class_recy);
        confirm_btn = view.findViewById(R.id.confirm_btn);

        school_recy.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        schoolItemAdapter = new FilterClassItemAdapter(R.layout.item_filter_user_view,optionsItemsStr1);
        school_recy.setAdapter(schoolItemAdapter);

        grade_recy.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        gradeItemAdapter = new FilterClassItemAdapter(R.layout.item_filter_user_view,optionsItemsStr2);
        grade_recy.setAdapter(gradeItemAdapter);

        Drawable drawable = mContext.getDrawable(R.drawable.background_yellow_5_radius);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        schoolInfo = null;
        gradeInfo = null;
        classInfo = null;
    }

    private void initListener(){
        schoolItemAdapter.setOnItemCheckChangedListener(new FilterClassItemAdapter.OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChange(int position) {
                // The school highlight moves first. The grade highlight is cleared to -1, but the
                // grade rows stay until the new grade response replaces them.
                schoolItemAdapter.setSelPos(position);
                schoolItemAdapter.notifyDataSetChanged();

                schoolInfo = null;
                gradeInfo = null;
                classInfo = null;

                gradeItemAdapter.setSelPos(-1);
                gradeItemAdapter.notifyDataSetChanged();

                // The position indexes optionsItems1 directly, because the names were added in the
                // same order.
                schoolInfo = optionsItems1.get(position);
                getGradeInfo(schoolInfo.id);

                // After any manual pick, a later school-list response no longer overrides the
                // choice.
                isFirst = false;
            }
        });

        gradeItemAdapter.setOnItemCheckChangedListener(new FilterClassItemAdapter.OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChange(int position) {
                gradeItemAdapter.setSelPos(position);
                gradeItemAdapter.notifyDataSetChanged();

                gradeInfo = null;
                classInfo = null;

                // A grade pick only records the bean. It starts no further request.
                gradeInfo = optionsItems2.get(position);

                isFirst = false;
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no schools loaded there is nothing to pick, so confirm just closes the
                // popup.
                if(optionsItems1 == null || optionsItems1.size() <= 0){
                    dismiss();
                }else{
                    if (mListener != null && gradeInfo != null) {
                        // Both values go out as decimal strings built by concatenation. The popup
                        // closes here only when a listener is set and a grade is selected.
                        mListener.onItemsSelected("" + schoolInfo.id,
                                "" + gradeInfo.graduation_year);
                            dismiss();
                    }
                }
            }
        });
    }

    public void setOnItemsSelectedListner(OnItemsSelectedListener listner) {
        this.mListener = listner;
    }

    public interface OnItemsSelectedListener {
        void onItemsSelected(String school_id, String graduation_year);
    }

    /**
     * Requests all schools with an empty parameter map. On code "200" it rebuilds the school names
     * and highlights row 0, and on the first load it also selects that school and requests its
     * grades. Any other code shows the server message, and a network error is ignored.
     */
    private void getSchoolList() {
        Map<String, String> map = new HashMap<>();

        newGsonRequest<FilterSchoolEntity> request = new newGsonRequest<>(mContext,
                "/franchisee/message/getSchool",
                false,
                FilterSchoolEntity.class,
                map,
                entity -> {
                    if ("200".equals(entity.code)) {
                        optionsItemsStr1.clear();

                        // An empty data list leaves the school rows cleared and keeps the previous
                        // optionsItems1.
                        if (entity.data.size() > 0) {
                            optionsItems1 = (ArrayList<FilterSchoolEntity.SchoolDataBean>) entity.data;
                            if(optionsItems1.size() > 0){
                                for(FilterSchoolEntity.SchoolDataBean bean:optionsItems1){
                                    optionsItemsStr1.add(bean.school_name);
                                }
                                schoolItemAdapter.setSelPos(0);
                                if(isFirst){
                                    schoolInfo = optionsItems1.get(0);
                                    gradeItemAdapter.setSelPos(-1);
                                    gradeItemAdapter.notifyDataSetChanged();
                                    getGradeInfo(schoolInfo.id);
                                }
                            }
                            schoolItemAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(mContext, entity.msg);
                    }
                },
                error -> {
                }
        );

        // The request goes on the application-wide Volley queue, so the callback runs later, on
        // the main thread.
        Application.volleyQueue.add(request);
    }

    /**
     * Requests the grades of one school, sending its id as a decimal string. A "200" reply
     * replaces the grade names and preselects the first grade. Other codes show the server
     * message, and errors are ignored.
     */
    private void getGradeInfo(int school_id) {
        Map<String, String> map = new HashMap<>();
        map.put("school_id", ""+school_id);

        newGsonRequest<FilterGradeEntity> request = new newGsonRequest<>(mContext,
                "/franchisee/message/getGrade",
                false,
                FilterGradeEntity.class,
                map,
                entity -> {
                    // Drops stale replies. If the user taps school 7 and then school 9 before the
                    // grades for 7 arrive, schoolInfo.id is 9 here and the reply for 7 is ignored.
                    if (schoolInfo == null || schoolInfo.id != school_id) {
                        return;
                    }
                    if ("200".equals(entity.code)) {
                        optionsItemsStr2.clear();
                        // The class names are cleared along with the grades, since a class list
                        // belongs to one grade.
                        optionsItemsStr3.clear();

                        if (entity.data.size() > 0) {
                            optionsItems2 = (ArrayList<FilterGradeEntity.GradeDataBean>) entity.data;
                            if(optionsItems2 != null && optionsItems2.size() > 0){
                                for(FilterGradeEntity.GradeDataBean bean:optionsItems2){
                                    optionsItemsStr2.add(bean.graduation_name);
                                }
                                // The first grade is preselected, so confirm works without a grade
                                // tap.
                                if(optionsItems2 != null && optionsItems2.size() > 0){
                                    gradeInfo = optionsItems2.get(0);
                                    gradeItemAdapter.setSelPos(0);
                                }
                            }
                        }

                        // This runs even when data is empty, so the cleared grade list is redrawn
                        // as empty.
                        gradeItemAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, entity.msg);
                    }
                },
                error -> {
                }
        );

        Application.volleyQueue.add(request);
    }

    /**
     * Requests the classes for a school and graduation year, both already strings. On code "200"
     * it refills the class names and preselects the first class.
     */
    private void getClassInfo(String school_id, String graduation_year) {
        Map<String, String> map = new HashMap<>();
        map.put("school_id", school_id);
        map.put("graduation_year", graduation_year);

        newGsonRequest<FilterClassEntity> request = new newGsonRequest<>(mContext,
                "/franchisee/message/getClass",
                false,
                FilterClassEntity.class,
                map,
                entity -> {
                    if ("200".equals(entity.code)) {
                        optionsItemsStr3.clear();

                        if (entity.data.size() > 0) {
                            optionsItems3 = (ArrayList<FilterClassEntity.ClassDataBean>) entity.data;
                            for(FilterClassEntity.ClassDataBean bean:entity.data){
                                optionsItemsStr3.add(bean.class_sname);
                            }
                        }

                        if(optionsItems3 != null && optionsItems3.size() > 0){
                            classInfo = optionsItems3.get(0);
                            classItemAdapter.setSelPos(0);
                        }

                        classItemAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, entity.msg);
                    }
                },
                error -> {
                }
        );

        Application.volleyQueue.add(request);
    }

    /**
     * Both overrides only delegate to PopupWindow.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
