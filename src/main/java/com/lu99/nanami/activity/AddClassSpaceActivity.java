/*
 * Lets a user create class spaces for a school, and delete an existing one when the screen is
 * opened with class data. A space is created either as one named space with recipient phone
 * numbers, or as a batch of classes picked from a grid. The school type and id arrive as intent
 * extras, and the school type sets the grade labels and the year range of the year-only picker
 * that initTimePicker builds. Picking a year stores it in currentSpaceYear and loads that year's
 * classes through getAlreadyExistClassSpaceList into allYearClassEntityList, and the grid shows a
 * page of them. The confirm button checks the active mode and posts through addClassSpace, while
 * the delete button asks in a dialog and then calls delClassSpace.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ClassReceiverUserListAdapter;
import com.lu99.nanami.adapter.ClassSpaceListAdapter;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.entity.ClassBaseEntity;
import com.lu99.nanami.entity.RecipientEntity;
import com.lu99.nanami.entity.SelectYearClassEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.base.BaseResult;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all screen state in fields shared by the click listeners, the picker callback and the
 * Volley response listeners.
 */
public class AddClassSpaceActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null until then, which
     * is why initData, which touches delete_btn, runs after the bind.
     */
    @BindView(R.id.tv_class_time)
    TextView tv_class_time;
    @BindView(R.id.rb_enter_time)
    RadioButton rb_enter_time;
    @BindView(R.id.rb_out_time)
    RadioButton rb_out_time;
    @BindView(R.id.rg_class_time)
    RadioGroup rg_class_time;
    @BindView(R.id.space_recipient_recy)
    RecyclerView space_recipient_recy;
    @BindView(R.id.delete_btn)
    LinearLayout delete_btn;
    @BindView(R.id.confirm_btn)
    LinearLayout confirm_btn;
    @BindView(R.id.iv_add_recipient)
    ImageView iv_add_recipient;
    @BindView(R.id.class_time_view)
    RelativeLayout class_time_view;
    @BindView(R.id.class_recy)
    RecyclerView class_recy;
    @BindView(R.id.recipient_view)
    LinearLayout recipient_view;
    @BindView(R.id.more_class_select)
    LinearLayout more_class_select;
    @BindView(R.id.edit_class_name)
    TextView edit_class_name;
    @BindView(R.id.tv_more_text)
    TextView tv_more_text;

    /**
     * Intent extra keys: CLASS_SPACE_INFO carries a ClassEntity as JSON, SCHOOL_ID the school id
     * sent with each create and lookup request, and SCHOOL_TYPE the integer read into school_type.
     */
    public static final String CLASS_SPACE_INFO = "class_space_info";
    public static final String SCHOOL_ID = "school_id";
    public static final String SCHOOL_TYPE = "school_type";
    /**
     * Set only in edit mode, first from the extra's JSON and then replaced by the server copy in
     * getClassSpaceInfo.
     */
    private ClassEntity classEntity;
    private String classSpaceInfoStr;
    /**
     * Four-digit year chosen in the picker, or empty when nothing is picked; the batch button and
     * the confirm button refuse to act while it is empty.
     */
    private String currentSpaceYear;
    private String school_id;
    //0、幼儿园 1、小学 2、初中 3、高中
    private int school_type;

    /**
     * 1 means the picked year is an entry year and 2 a graduation year; it is sent as time_type on
     * creation and as yeartype on lookup, and it chooses the picker range and the prompts.
     */
    private int spaceYearType = 1;
    private TimePickerBuilder timePickerBuilder;
    private TimePickerView pvTime;
    /**
     * The same list object is handed to ClassReceiverUserListAdapter, so changes here appear after
     * notifyDataSetChanged; the add button hides once five rows exist, and the delete handler
     * refuses to remove the last row.
     */
    public List<RecipientEntity> recipientEntityList = new ArrayList<>();
    private ClassReceiverUserListAdapter receiverUserListAdapter;
    private ClassSpaceListAdapter classSpaceListAdapter;

    private int study_year;

    /**
     * Read by initTimePicker only when it builds the picker, so any change to these dates must be
     * followed by a new initTimePicker call.
     */
    Calendar selectedDate;
    Calendar startDate;
    Calendar endDate;

    /**
     * Items shown in the class grid: a page of real classes followed by exactly two tiles, an
     * isAddUser tile and then an isDeleteUser tile; the grid handlers depend on this tail when
     * they index from the end.
     */
    private List<SelectYearClassEntity.DataBean> yearClassEntityList = new ArrayList<>();
    /**
     * Filled only by the batch branch of the confirm button, with real classes not flagged
     * isexist, and read by addClassSpace.
     */
    private List<SelectYearClassEntity.DataBean> selectYearClassEntityList = new ArrayList<>();
    /**
     * Assigned the grid list itself rather than a copy, so it changes whenever yearClassEntityList
     * does.
     */
    private List<SelectYearClassEntity.DataBean> defaultClassEntityList = new ArrayList<>();
    /**
     * Every class the server returned for the chosen year; the grid pages through it by position.
     */
    private List<SelectYearClassEntity.DataBean> allYearClassEntityList = new ArrayList<>();

    /**
     * True while batch mode shows the grid in place of the name field and recipient rows.
     */
    private boolean isShowMore = false;
    private boolean isShowAdd = true;
    /**
     * Toggle read by the delete tile; setViewStatus flips it on each call.
     */
    private boolean isCheckAll = false;

    /**
     * Order matters here: initData puts the blank recipient row into the list before initView
     * binds the adapter to it, initListener needs the adapters from initView, and the calendars
     * must be set before initTimePicker reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_class_space);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout linearLayout = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("添加班级空间");
        // The back arrow closes the screen without setting a result.
        linearLayout.setOnClickListener(v -> {
            finish();
        });

        initData();
        initView();

        // rb_enter_time is checked in initListener before its change listener is attached, so that
        // listener never fires for it, and the entry-year range is set here instead, matching the
        // listener's branch. The range ends now and starts one year back, or four years back for a
        // primary school. Calendar is lenient, so day 0 rolls back to the last day of the previous
        // month: for current year Y, set(Y - 1, 0, 0) lands on the last day of December of Y - 2.
        // A school_type that no case matches, such as the default -1, leaves startDate at now.
        selectedDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        switch (school_type){
            case 0:
                //幼儿园的默认小中大班
                startDate.set(startDate.get(Calendar.YEAR) - 1,0,0);
                break;
            case 1:
                //小学的默认一二三四五六年级
                startDate.set(startDate.get(Calendar.YEAR) - 4,0,0);
                break;
            case 2:
            case 3:
                //初中或高中默认初一二三，高一二三
                startDate.set(startDate.get(Calendar.YEAR) - 1,0,0);
                break;
        }

        initTimePicker();
        initListener();
    }

    private void initData() {
        // Defaults to -1 when the extra is absent, and no switch in this class handles -1, so
        // study_year then stays 0.
        school_type = getIntent().getIntExtra(SCHOOL_TYPE,-1);

        switch (school_type){
            case 0:
                //幼儿园的默认小中大班
                study_year = 3;
                break;
            case 1:
                //小学的默认一二三四五六年级
                study_year = 6;
                break;
            case 2:
            case 3:
                //初中或高中默认初一二三，高一二三
                study_year = 3;
                break;
        }

        classSpaceInfoStr = getIntent().getStringExtra(CLASS_SPACE_INFO);
        // Extra class data means an existing class space is being edited. Only then is classEntity
        // set and the delete button shown, and delClassSpace reads classEntity.space_id.
        if(!TextUtils.isEmpty(classSpaceInfoStr)){
            classEntity = new Gson().fromJson(classSpaceInfoStr, ClassEntity.class);

            delete_btn.setVisibility(View.VISIBLE);
            // The request answers asynchronously, after onCreate has finished and initView has
            // built the adapter that the response notifies. In edit mode no blank row is added, so
            // the recipient list stays empty until that response fills it.
            getClassSpaceInfo();
        }else{
            delete_btn.setVisibility(View.GONE);

            // A new space starts with one empty recipient row for the user to fill.
            recipientEntityList.add(new RecipientEntity());
        }
        school_id = getIntent().getStringExtra(SCHOOL_ID);
    }

    private void initView() {

        // Both adapters receive the activity's own lists, so the handlers change the lists and
        // call notifyDataSetChanged rather than handing new data to the adapters.
        space_recipient_recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        receiverUserListAdapter = new ClassReceiverUserListAdapter(R.layout.item_receiver_user_item,recipientEntityList,this);
        space_recipient_recy.setAdapter(receiverUserListAdapter);

        classSpaceListAdapter = new ClassSpaceListAdapter(R.layout.item_add_class_space_view,yearClassEntityList);

        // Three columns, so a full first page of ten classes plus the two tiles fills four rows.
        class_recy.setLayoutManager(new GridLayoutManager(this,3));
        class_recy.setAdapter(classSpaceListAdapter);
    }

    private void initListener() {

        // This check happens before the listener below is registered, so it triggers no callback;
        // onCreate has already built the matching picker.
        rb_enter_time.setChecked(true);
        tv_class_time.setHint("请选择入学年份");

        rg_class_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch clears the chosen year and its text and rebuilds the picker, because
                // the range differs per year type and the picker only takes its dates when
                // initTimePicker builds it.
                if(checkedId == R.id.rb_enter_time){
                    spaceYearType = 1;

                    currentSpaceYear = "";
                    tv_class_time.setText("");
                    tv_class_time.setHint("请选择入学年份");
                    selectedDate = Calendar.getInstance();
                    endDate = Calendar.getInstance();
                    startDate = Calendar.getInstance();
                    switch (school_type){
                        case 0:
                            //幼儿园的默认小中大班
                            startDate.set(startDate.get(Calendar.YEAR) - 1,0,0);
                            break;
                        case 1:
                            //小学的默认一二三四五六年级
                            startDate.set(startDate.get(Calendar.YEAR) - 4,0,0);
                            break;
                        case 2:
                        case 3:
                            //初中或高中默认初一二三，高一二三
                            startDate.set(startDate.get(Calendar.YEAR) - 1,0,0);
                            break;
                    }
                    initTimePicker();
                }else if(checkedId == R.id.rb_out_time){
                    spaceYearType = 2;

                    currentSpaceYear = "";
                    tv_class_time.setText("");
                    tv_class_time.setHint("请选择毕业年份");
                    selectedDate = Calendar.getInstance();
                    startDate = Calendar.getInstance();
                    startDate.set(1900,0,0);
                    endDate = Calendar.getInstance();
                    switch (school_type){
                        case 0:
                            //幼儿园的默认小中大班
                            endDate.set(endDate.get(Calendar.YEAR) + 4,0,0);
                            break;
                        case 1:
                            //小学的默认一二三四五六年级
                            endDate.set(endDate.get(Calendar.YEAR) + 7,0,0);
                            break;
                        case 2:
                        case 3:
                            //初中或高中默认初一二三，高一二三
                            endDate.set(endDate.get(Calendar.YEAR) + 4,0,0);
                            break;
                    }
                    initTimePicker();
                }
            }
        });

        // Recipient rows start visible because the screen opens in single mode.
        recipient_view.setVisibility(View.VISIBLE);

        receiverUserListAdapter.addChildClickViewIds(R.id.iv_delete);
        receiverUserListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.iv_delete){
                    // At least one recipient row always remains; the last one cannot be removed.
                    if(recipientEntityList.size() == 1){
                        ToastUtils.showToast(AddClassSpaceActivity.this,"至少需要添加1位接收人");
                        return;
                    }
                    recipientEntityList.remove(position);
                    receiverUserListAdapter.notifyDataSetChanged();
                    // The add button is recomputed after each removal, so it reappears once fewer
                    // than five rows remain.
                    if(recipientEntityList.size() < 5){
                        iv_add_recipient.setVisibility(View.VISIBLE);
                    }else{
                        iv_add_recipient.setVisibility(View.GONE);
                    }
                }
            }
        });

        receiverUserListAdapter.setOnPhoneChangeListener(new ClassReceiverUserListAdapter.OnPhoneChangeListener() {
            @Override
            public void onChange(int position, String phone) {
                // The entity always holds the field's current value, including an empty one.
                recipientEntityList.get(position).phone = phone;
            }
        });

        classSpaceListAdapter.addChildClickViewIds(R.id.iv_delete);
        classSpaceListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // A tap that ButtonClickUtils.notTwoClick() rejects is ignored, so quick repeated
                // taps cannot remove two items.
                if (!ButtonClickUtils.notTwoClick()){
                    return;
                }

                if(view.getId() == R.id.iv_delete){
                    //删除点击的班级
                    yearClassEntityList.remove(yearClassEntityList.size() - 1);
                    yearClassEntityList.remove(yearClassEntityList.size() - 1);

                    SelectYearClassEntity.DataBean dataBean = new SelectYearClassEntity.DataBean();
                    dataBean.isAddUser = true;
                    yearClassEntityList.add(dataBean);

                    SelectYearClassEntity.DataBean dataDeleteBean = new SelectYearClassEntity.DataBean();
                    dataDeleteBean.isDeleteUser = true;
                    yearClassEntityList.add(dataDeleteBean);

                    yearClassEntityList.remove(position);
                    classSpaceListAdapter.notifyDataSetChanged();
                }
            }
        });

        classSpaceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                if (!ButtonClickUtils.notTwoClick()){
                    return;
                }

                // The add tile loads the next page from allYearClassEntityList. Index size - 3 is
                // the last real class, just before the two tiles, and the check ends the paging
                // when its id equals the id of the last fetched class or when nothing was fetched.
                if(yearClassEntityList.get(position).isAddUser){
                    //加一页

                    if(allYearClassEntityList.isEmpty() || yearClassEntityList.get(yearClassEntityList.size() - 3).id == allYearClassEntityList.get(allYearClassEntityList.size() - 1).id){
                        //已添加完所有班级
                        ToastUtils.showToast(AddClassSpaceActivity.this,"您已添加完所有班级！");
                        return;
                    }

                    // Dropping the tiles makes the last element the last class shown, and its
                    // position in allYearClassEntityList gives the start of the next page; the
                    // grid holds the same objects taken from that list, which is how indexOf finds
                    // it.
                    yearClassEntityList.remove(yearClassEntityList.size() - 1);
                    yearClassEntityList.remove(yearClassEntityList.size() - 1);

                    SelectYearClassEntity.DataBean lastBean = yearClassEntityList.get(yearClassEntityList.size() - 1);

                    //求list中对应对象的index
                    int index = allYearClassEntityList.indexOf(lastBean);
                    //从index + 1开始往后取
                    if(allYearClassEntityList.size() > (index + 5)){
                        // Appends at most four classes. Example with 15 fetched and classes 0 to 9
                        // shown: index is 9 and 15 > 14, so 10 to 13 are added; on the next tap
                        // index is 13 and 15 > 18 fails, so only 14 is added; a third tap reaches
                        // the all-added toast.
                        yearClassEntityList.addAll(allYearClassEntityList.subList(index + 1,index + 5));
                    }else{
                        yearClassEntityList.addAll(allYearClassEntityList.subList(index + 1,allYearClassEntityList.size()));
                    }

                    // The tiles go back at the end to restore the two-tile tail.
                    SelectYearClassEntity.DataBean dataBean = new SelectYearClassEntity.DataBean();
                    dataBean.isAddUser = true;
                    yearClassEntityList.add(dataBean);

                    SelectYearClassEntity.DataBean dataDeleteBean = new SelectYearClassEntity.DataBean();
                    dataDeleteBean.isDeleteUser = true;
                    yearClassEntityList.add(dataDeleteBean);

                    // Loading a page clears every isCheck and sets isCheckAll to true, so the next
                    // tap on the delete tile marks all entries.
                    setViewStatus(false);
                    classSpaceListAdapter.notifyDataSetChanged();
                }else if(yearClassEntityList.get(position).isDeleteUser){
                    // isCheckAll starts false, so the first tap on the delete tile clears the
                    // marks and arms the toggle, and the second tap marks every entry.
                    if(isCheckAll){
                        setViewStatus(true);
                    }else{
                        setViewStatus(false);
                    }
                }
            }
        });
    }

    /**
     * With true, sets isCheck on every grid entry, tiles included, and disarms isCheckAll; with
     * false, clears every entry and arms it, so alternate calls from the delete tile switch
     * between the two states.
     */
    private void setViewStatus(boolean isDeleteStatus){
        if(isDeleteStatus){

            for(SelectYearClassEntity.DataBean entity : yearClassEntityList){
                entity.isCheck = true;
            }
            isCheckAll = false;
        }else{
            for(SelectYearClassEntity.DataBean entity : yearClassEntityList){
                entity.isCheck = false;
            }
            isCheckAll = true;
        }

        classSpaceListAdapter.notifyDataSetChanged();
    }

    /**
     * One handler for all five buttons; a tap that ButtonClickUtils.notTwoClick() rejects does
     * nothing.
     */
    @OnClick({R.id.class_time_view,R.id.confirm_btn,R.id.delete_btn,R.id.iv_add_recipient,R.id.more_class_select})
    public void onViewClicked(View view){

        if (!ButtonClickUtils.notTwoClick()){
            return;
        }

        switch (view.getId()){
            case R.id.class_time_view:
                // pvTime is built in onCreate before any click can arrive.
                pvTime.show();
                break;
            case R.id.more_class_select:
                // Batch mode needs a chosen year, because only the lookup for that year fills the
                // grid.
                if(TextUtils.isEmpty(currentSpaceYear)){
                    if(spaceYearType == 1){
                        ToastUtils.showToast(this,"请选择入学年份");
                    }else{
                        ToastUtils.showToast(this,"请选择毕业年份");
                    }

                    return;
                }

                if(isShowMore){
                    //已经是批量添加的了，点击后变单独添加
                    recipient_view.setVisibility(View.VISIBLE);
                    class_recy.setVisibility(View.GONE);
                    edit_class_name.setVisibility(View.VISIBLE);

                    isShowMore = false;

                    tv_more_text.setText("批量添加");
                    more_class_select.setBackgroundResource(R.drawable.login_btn);
                    tv_more_text.setTextColor(Color.parseColor("#ffffff"));
                    class_recy.setVisibility(View.GONE);
                }else{
                    // Batch mode hides the name field with INVISIBLE, which keeps its space, and
                    // hides the recipient rows with GONE.
                    class_recy.setVisibility(View.VISIBLE);
                    edit_class_name.setVisibility(View.INVISIBLE);
                    recipient_view.setVisibility(View.GONE);

                    isShowMore = true;

                    tv_more_text.setText("单独添加");
                    more_class_select.setBackgroundResource(R.drawable.orange_22_radius_stroke_bg);
                    tv_more_text.setTextColor(Color.parseColor("#FE9D3C"));
                    class_recy.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.iv_add_recipient:

                //增加接收人
                recipientEntityList.add(new RecipientEntity());
                receiverUserListAdapter.notifyDataSetChanged();
                if(recipientEntityList.size() >= 5){
                    iv_add_recipient.setVisibility(View.GONE);
                }else{
                    iv_add_recipient.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.confirm_btn:

                // Used only by the single-mode check; addClassSpace reads the field again for
                // itself.
                String editClassName = edit_class_name.getText().toString().trim();

                if(TextUtils.isEmpty(currentSpaceYear)){
                    if(spaceYearType == 1){
                        ToastUtils.showToast(this,"请选择入学年份");
                    }else{
                        ToastUtils.showToast(this,"请选择毕业年份");
                    }

                    return;
                }

                // Batch mode collects every grid entry except the "add more" tile, the delete tile
                // and classes flagged isexist.
                if(isShowMore){

                    //批量
                    selectYearClassEntityList.clear();
                    for(SelectYearClassEntity.DataBean bean : yearClassEntityList){
                        if(!bean.isAddUser && !bean.isDeleteUser && !bean.isexist){
                            selectYearClassEntityList.add(bean);
                        }
                    }

                    // An empty selection, for example when every fetched class is flagged isexist,
                    // stops before any request is sent.
                    if(selectYearClassEntityList.size() == 0){
                        ToastUtils.showToast(this,"请选择要添加的班级");
                        return;
                    }

                }else{
                    //单独

                    if(TextUtils.isEmpty(editClassName)){
                        ToastUtils.showToast(this,"请输入班级名称");
                        return;
                    }

                    // Checks the rows in order and stops at the first bad one, numbering from 1:
                    // an empty phone in the second row shows the message for recipient 2.
                    // MyHelp.isMobile decides which numbers pass.
                    for(int i = 0; i < recipientEntityList.size(); i++){
                        if(TextUtils.isEmpty(recipientEntityList.get(i).phone)){
                            ToastUtils.showToast(this,"请输入接收人" + (i + 1) + "联系电话");
                            return;
                        }

                        if (!MyHelp.isMobile(recipientEntityList.get(i).phone)){
                            ToastUtils.showToast(this,"接收人" + (i + 1) + "手机号不正确，请输入正确的手机号！");
                            return;
                        }
                    }
                }

                // Confirm always creates through addClassSpace, edit mode included, and the
                // request reads the mode again from isShowMore.
                addClassSpace();

                break;
            case R.id.delete_btn:
                //删除
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setMessage("确认删除该班级？")
                        .setPositive("确认删除")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        delClassSpace();
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }
                }).show();

                break;
            default:
                break;
        }
    }

    private void initTimePicker() {

        // Each call builds a new picker from the current selectedDate, startDate and endDate and
        // replaces pvTime.
        timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the year is kept, as four digits, because setType below enables only the
                // year wheel.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                currentSpaceYear = sdf.format(date);

                // For entry years, the label is the grade the class is in now, taken from how many
                // years ago it started, with offset 0 as the first grade. In a primary school,
                // picking the current year minus 3 gives offset 3, so the text reads the year
                // followed by 四年级. Kindergarten and secondary schools define offsets 0 to 2, and
                // primary schools 0 to 5.
                if(spaceYearType == 1){
                    String selectSpaceYearTip = null;

                    Calendar calendar = Calendar.getInstance();
                    switch (school_type){
                        case 0:
                            //幼儿园的默认小中大班
                            if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR)){
                                selectSpaceYearTip = "小班";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 1){
                                selectSpaceYearTip = "中班";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 2){
                                selectSpaceYearTip = "大班";
                            }
                            break;
                        case 1:
                            //小学的默认一二三四五六年级
                            if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR)){
                                selectSpaceYearTip = "一年级";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 1){
                                selectSpaceYearTip = "二年级";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 2){
                                selectSpaceYearTip = "三年级";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 3){
                                selectSpaceYearTip = "四年级";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 4){
                                selectSpaceYearTip = "五年级";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 5){
                                selectSpaceYearTip = "六年级";
                            }
                            break;
                        case 2:
                            //初中
                            if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR)){
                                selectSpaceYearTip = "初一";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 1){
                                selectSpaceYearTip = "初二";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 2){
                                selectSpaceYearTip = "初三";
                            }

                            break;
                        case 3:
                            //高中
                            if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR)){
                                selectSpaceYearTip = "高一";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 1){
                                selectSpaceYearTip = "高二";
                            }else if(Integer.parseInt(currentSpaceYear) == calendar.get(Calendar.YEAR) - 2){
                                selectSpaceYearTip = "高三";
                            }
                            break;
                    }
                    tv_class_time.setText(currentSpaceYear + "年（" + selectSpaceYearTip + "）");
                }else{
                    // Graduation years are shown without a grade.
                    tv_class_time.setText(currentSpaceYear + "年");
                }

                // Every pick reloads the class grid for that year type and year, even while single
                // mode is showing.
                getAlreadyExistClassSpaceList(spaceYearType ,currentSpaceYear);
            }
        }).setType(new boolean[]{true, false, false, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setSubmitColor(getResources().getColor(R.color.base_color))
                .setSubmitText("确定")
                .setDividerColor(getResources().getColor(R.color.base_color))
                .setTitleText("选择年份")
                .isAlphaGradient(true)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setCancelColor(getResources().getColor(R.color.base_hui_txt));
        pvTime = timePickerBuilder.build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Makes the picker's content as wide as the screen, with no side margins, and anchors
            // it at the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtils.getScreenWidth(AddClassSpaceActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The dialog window gets a slide animation, bottom gravity and a light 30% dim behind
            // it.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hintKbTwo() {

        // Hides the keyboard only when the input service is active and a focused view with a
        // window token exists, so calling it with nothing focused does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 获取班级空间详情
     */
    private void getClassSpaceInfo(){

        // Sends the id parsed from the extra. On a "200" code, the server's ClassEntity replaces
        // the local one, so delClassSpace later sends that copy's space_id, and the server's
        // recipients are appended to the list. Any other code is ignored without a message.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", classEntity.id + "");

        newGsonRequest<ClassBaseEntity> request = new newGsonRequest<>(AddClassSpaceActivity.this,   "/franchisee/school/getclass", true, ClassBaseEntity.class, params,
                new Response.Listener<ClassBaseEntity>() {
                    @Override
                    public void onResponse(ClassBaseEntity classBaseEntity) {
                        if("200".equals(classBaseEntity.code)){
                            classEntity = classBaseEntity.data;
                            if(classEntity.recipient.size() > 0){
                                recipientEntityList.addAll(classEntity.recipient);
                                receiverUserListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(AddClassSpaceActivity.this,"网络异常，请先检查网络");
            }
        });

        Application.volleyQueue.add(request);
    }

    /**
     * 删除班级空间
     */
    private void delClassSpace(){

        Map<String, String> params = new LinkedHashMap<>();
        // Deletion is keyed by space_id, not by the id that getClassSpaceInfo sends.
        params.put("id", classEntity.space_id + "");

        newGsonRequest<BaseModel> request = new newGsonRequest<>(AddClassSpaceActivity.this,   "/franchisee/school/delSpace", true, BaseModel.class, params,
                new Response.Listener<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel baseModel) {

                        // On success the result is RESULT_OK, the screen closes and the server
                        // message is toasted; on failure the message is toasted and the screen
                        // stays open.
                        if("200".equals(baseModel.code)){

                            setResult(RESULT_OK);

                            finish();

                            ToastUtils.showToast(AddClassSpaceActivity.this,baseModel.message);
                        }else{
                            ToastUtils.showToast(AddClassSpaceActivity.this,baseModel.message);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(AddClassSpaceActivity.this,"网络异常，请先检查网络");
            }
        });

        Application.volleyQueue.add(request);
    }


    /**
     * 创建班级空间
     */
    private void addClassSpace(){

        // Reads the name field again rather than receiving it from the confirm handler.
        String editClassName = edit_class_name.getText().toString().trim();

        // A LinkedHashMap keeps the parameters in the order they are put; time_type repeats
        // spaceYearType and time is the four-digit year from the picker.
        Map<String, String> params = new LinkedHashMap<>();

        params.put("school_id", school_id);
        if(spaceYearType == 1){
            params.put("time_type", "1");
        }else{
            params.put("time_type", "2");
        }
        params.put("time", currentSpaceYear);
        params.put("isopen_recipient", "1");

        // Batch entries use bracketed keys built from the index, such as space[0][space_name],
        // space[0][class_id] and space[0][class_sname], and the class name fills both name fields.
        // The confirm handler has already filtered out the tiles, so the check below always passes
        // and the indices run 0, 1, 2 without gaps.
        if(isShowMore){
            //批量

            for(int i = 0; i < selectYearClassEntityList.size(); i++){
                if(!selectYearClassEntityList.get(i).isDeleteUser && !selectYearClassEntityList.get(i).isAddUser){
                    params.put("space[" + i + "][space_name]", selectYearClassEntityList.get(i).class_name);
                    params.put("space[" + i + "][class_id]", selectYearClassEntityList.get(i).id + "");
                    params.put("space[" + i + "][class_sname]", selectYearClassEntityList.get(i).class_name);
                }
            }

            params.put("type", "1");
        }else{
            //单独

            params.put("type", "2");
            // Single mode sends the name both as space_name and as the one space[0] entry with an
            // empty class_id, plus every recipient phone with isopen set to 1.
            params.put("space_name", editClassName);

            params.put("space[0][space_name]", editClassName);
            params.put("space[0][class_id]", "");
            params.put("space[0][class_sname]", editClassName);

            for(int i = 0; i <recipientEntityList.size(); i++){
                params.put("recipient[" + i + "][phone]", recipientEntityList.get(i).phone);
                params.put("recipient[" + i + "][isopen]", "1");
            }
        }

        newGsonRequest<BaseResult> request = new newGsonRequest<>(AddClassSpaceActivity.this,   "/franchisee/school/addclass", true, BaseResult.class, params,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {

                        // Success returns RESULT_OK and closes with a fixed toast; failure shows
                        // the server's msg field and keeps the form open for another try.
                        if("200".equals(baseResult.code)){
                            setResult(RESULT_OK);

                            ToastUtils.showToast(AddClassSpaceActivity.this,"添加成功");

                            finish();
                        }else{
                            ToastUtils.showToast(AddClassSpaceActivity.this,baseResult.msg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(AddClassSpaceActivity.this,"网络异常，请先检查网络");
            }
        });

        Application.volleyQueue.add(request);
    }

    /**
     * 根据年份获取已存在的班级列表
     * @param yearType 1：入学年份     2：毕业年份
     */
    private void getAlreadyExistClassSpaceList(int yearType, String year){
        // Each year pick replaces the grid with the first page of that year's classes.
        Map<String, String> params = new HashMap<>();

        params.put("school_id", school_id);
        params.put("yeartype", yearType + "");
        params.put("year", year);

        newGsonRequest<SelectYearClassEntity> request = new newGsonRequest<>(AddClassSpaceActivity.this,   "/franchisee/school/selectYearClass", false, SelectYearClassEntity.class, params,
                new Response.Listener<SelectYearClassEntity>() {
                    @Override
                    public void onResponse(SelectYearClassEntity baseResult) {

                        // Unlike the other responses, code is compared as a number here; any other
                        // code leaves the previous grid in place.
                        if(baseResult.code == 200){

                            // The response's list itself becomes the full list, and the grid
                            // receives its first ten entries at most.
                            allYearClassEntityList = baseResult.data;

                            yearClassEntityList.clear();
                            // Example: 23 classes show entries 0 to 9 plus the two tiles, twelve
                            // items in four rows; 7 classes show all seven plus the tiles.
                            if(allYearClassEntityList.size() > 10){
                                yearClassEntityList.addAll(allYearClassEntityList.subList(0,10));
                            }else{
                                yearClassEntityList.addAll(allYearClassEntityList);
                            }
                            defaultClassEntityList = yearClassEntityList;
                            SelectYearClassEntity.DataBean dataBean = new SelectYearClassEntity.DataBean();
                            dataBean.isAddUser = true;
                            yearClassEntityList.add(dataBean);

                            SelectYearClassEntity.DataBean dataDeleteBean = new SelectYearClassEntity.DataBean();
                            dataDeleteBean.isDeleteUser = true;
                            yearClassEntityList.add(dataDeleteBean);
                            // The tiles are added after the page, so the two-tile tail exists even
                            // when no class came back; the add tile then hits the empty-list check
                            // and shows the all-added toast.
                            classSpaceListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(AddClassSpaceActivity.this,"网络异常，请先检查网络");
            }
        });

        Application.volleyQueue.add(request);
    }

    /**
     * Both overrides only forward to BaseActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void to_next() {
        super.to_next();
    }
}
