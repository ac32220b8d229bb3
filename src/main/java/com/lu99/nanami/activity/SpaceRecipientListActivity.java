/*
 * Shows a paged list of class spaces, lets the user narrow it by school and by space name, and
 * returns the checked spaces to the caller as a JSON extra with RESULT_OK. The school box filters
 * a school list that is fetched once at startup, entirely on the device, while the space-name box
 * and load-more send a new request through getClassSpaceList. The page counter, spaceName and
 * currentSelectSchool are shared by both search flows and by paging, and they decide what each
 * request asks for. Per-space recipients are loaded in getSpaceRecipient, edited in a dialog, and
 * posted by saveSpaceRecipient.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.SchoolSearchListAdapter;
import com.lu99.nanami.adapter.SpaceRecipientListAdapter;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.entity.RecipientEntity;
import com.lu99.nanami.entity.SchoolListPublishEntity;
import com.lu99.nanami.entity.SearchClassListEntity;
import com.lu99.nanami.entity.SpaceRecipientEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.dialogs.EditRecipientDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpaceRecipientListActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes a space id, read in initData.
     */
    public static final String SPACE_ID = "space_id";
    private String space_id;
    @BindView(R.id.class_space_recy)
    RecyclerView class_space_recy;
    @BindView(R.id.ptrl_content_class)
    SmartRefreshLayout ptrl_content_class;
    @BindView(R.id.ptrl_content_school)
    SmartRefreshLayout ptrl_content_school;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.ll_empty_class)
    LinearLayout ll_empty_class;
    @BindView(R.id.ll_empty_school)
    LinearLayout ll_empty_school;
    @BindView(R.id.iv_school_clear)
    ImageView iv_school_clear;
    @BindView(R.id.iv_class_clear)
    ImageView iv_class_clear;
    @BindView(R.id.search_school_view)
    EditText search_school_view;
    @BindView(R.id.search_class_view)
    EditText search_class_view;
    @BindView(R.id.school_recy)
    RecyclerView school_recy;
    @BindView(R.id.tv_select_space_num)
    TextView tv_select_space_num;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.bottom_button_view)
    LinearLayout bottom_button_view;
    /**
     * Page number sent by getClassSpaceList; it starts at 1, load-more increments it, and a failed
     * later page decrements it back so the next load-more asks for the same page again.
     */
    EditText seaarchEdit;
    SpaceRecipientListAdapter classListAdapter;
    List<ClassEntity> classSpaceList=new ArrayList<>();
    private int page = 1;
    /**
     * Passed as the third constructor argument of the class-space request and set to false by the
     * first successful response of either the school or the class-space request.
     */
    private boolean isFirstLoad=true;
    private SchoolSearchListAdapter schoolListAdapter;
    /**
     * Null means no school filter, so getClassSpaceList leaves school_id out of the request.
     */
    private SchoolEntity currentSelectSchool; //当前选择的学校
    Map<String,String> deleteMemberMap=new HashMap<>();
    private String schoolName="";
    private String spaceName="";
    /**
     * Every school returned once by getSearchSchoolList; the school search box filters this list
     * locally into searchSchoolEntityList.
     */
    List<SchoolEntity> schoolEntityList=new ArrayList<>();
    /**
     * The filtered schools, and also the list backing schoolListAdapter, so clearing or refilling
     * it followed by notifyDataSetChanged updates the dropdown.
     */
    List<SchoolEntity> searchSchoolEntityList=new ArrayList<>();


    /**
     * Result extra key holding the Gson JSON of the adapter's checked set, written by the confirm
     * button.
     */
    public static final  String SPACE_LIST_ENTITY = "space_list_entity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_recipient_list);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout linearLayout=findViewById(R.id.toolbar_arrow);
        TextView toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText("选择发布空间");
        linearLayout.setOnClickListener(v -> {
            finish();
        });
        // The school list is requested first so it has the best chance of being loaded before the
        // user types a school name; until it arrives, school searches match nothing.
        getSearchSchoolList();
        initData();

        init_search_view();
        // initView must run before initListener and getClassSpaceList, because both use
        // classListAdapter, which is created here.
        initView();
        initListener();
        getClassSpaceList();
    }


    private void initData(){
        space_id=getIntent().getStringExtra(SPACE_ID);
    }



    /**
     * 搜索部分
     */
    private void init_search_view(){
        // Typing a school name hides the class list and shows the matching schools, matched by
        // substring against the trimmed text. It only resets page and does not reload classes; the
        // class list is reloaded when a school is picked or the text is cleared.
        search_school_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>0){
                    ptrl_content_class.setVisibility(View.GONE);
                    ptrl_content_school.setVisibility(View.VISIBLE);
                    bottom_button_view.setVisibility(View.GONE);
                    iv_school_clear.setVisibility(View.VISIBLE);
                    searchSchoolEntityList.clear();
                    page=1;
                    schoolName=s.toString().trim();
                    // If the school list has not arrived yet, the filtered list stays empty and
                    // the adapter is not notified.
                    if(schoolEntityList.size()>0){
                        for(SchoolEntity schoolEntity:schoolEntityList){
                            if(schoolEntity.school_name.contains(s.toString().trim())){
                                searchSchoolEntityList.add(schoolEntity);
                            }
                        }
                        schoolListAdapter.notifyDataSetChanged();
                    }
                }else{
                    resetSchoolView();
                }
            }
        });
        // Clearing the school drops the school filter before reloading, so the next request omits
        // school_id. setText("") also fires the watcher's empty branch, which calls
        // resetSchoolView a second time.
        iv_school_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSchoolView();
                currentSelectSchool=null;
                search_school_view.setText("");
                schoolName="";
                ptrl_content_school.setVisibility(View.GONE);
                ptrl_content_class.setVisibility(View.VISIBLE);
                bottom_button_view.setVisibility(View.VISIBLE);
                // Reloads with page as reset to 1 by resetSchoolView, so the list restarts from
                // the first page.
                getClassSpaceList();
                CommonUtils.closeKeyboard(SpaceRecipientListActivity.this);
            }
        });

        /*班级**/
        search_class_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each change to the space name starts a fresh first-page query. The selection and
                // the select-all box are cleared first, because the rows they referred to are
                // about to be replaced.
                if(s.toString().length()>0){
                    ptrl_content_class.setVisibility(View.VISIBLE);
                    ptrl_content_school.setVisibility(View.GONE);
                    iv_class_clear.setVisibility(View.VISIBLE);
                    classSpaceList.clear();
                    page=1;
                    // Stored trimmed; getClassSpaceList compares this value with the one captured
                    // per request to discard stale responses. For example, typing "a" then "ab"
                    // sends two requests, and the reply for "a" is ignored because spaceName is by
                    // then "ab".
                    spaceName=s.toString().trim();
                    classListAdapter.clearWillCheckDataSet();
                    // Only fires the cb_all listener, which clears the selection again, if the box
                    // was checked.
                    cb_all.setChecked(false);
                    getClassSpaceList();
                }else{
                    // An emptied box resets the list and paging, then reloads all spaces with an
                    // empty space_name.
                    resetClassView();
                    spaceName="";
                    classListAdapter.clearWillCheckDataSet();
                    cb_all.setChecked(false);
                    getClassSpaceList();
                }
            }
        });
        iv_class_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetClassView();
                search_class_view.setText("");
                spaceName="";
                CommonUtils.closeKeyboard(SpaceRecipientListActivity.this);
                classListAdapter.clearWillCheckDataSet();
                getClassSpaceList();
            }
        });
    }

    /**
     * Returns from the school dropdown to the class list, resets paging and empties the filtered
     * schools. The dropdown list becomes empty, and its adapter is notified.
     */
    private void resetSchoolView(){
        page = 1;
        iv_school_clear.setVisibility(View.GONE);
        ptrl_content_school.setVisibility(View.GONE);
        ptrl_content_class.setVisibility(View.VISIBLE);
        searchSchoolEntityList.clear();
        schoolListAdapter.notifyDataSetChanged();
    }
    /**
     * Empties the class list right away, so old rows are not shown while the reload that callers
     * start next is in flight.
     */
    private void resetClassView(){
        page = 1;
        iv_class_clear.setVisibility(View.GONE);
        ptrl_content_school.setVisibility(View.GONE);
        ptrl_content_class.setVisibility(View.VISIBLE);
        classSpaceList.clear();
        classListAdapter.notifyDataSetChanged();
    }

    private void initView(){
        //设置学校的适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        school_recy.setLayoutManager(layoutManager);
        // The adapter is given the same searchSchoolEntityList instance that the search code
        // clears and refills, so the list must not be replaced with a new one.
        schoolListAdapter = new SchoolSearchListAdapter(R.layout.item_school_manage_view, searchSchoolEntityList,false);
        schoolListAdapter.setNewInstance(searchSchoolEntityList);
        school_recy.setAdapter(schoolListAdapter);
        schoolListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a tap when ButtonClickUtils.notTwoClick returns false, treating it as a
                // repeat of the previous tap.
                if(!ButtonClickUtils.notTwoClick()){
                    return;
                }
                currentSelectSchool=searchSchoolEntityList.get(position);
                // Names longer than 7 characters after trimming are shown as their first 7
                // characters plus "...". For example, a 10-character name is shown as 7 characters
                // and then "...". The substring is taken from the untrimmed name.
                if(currentSelectSchool.school_name.trim().length()>7){
                    // setText fires the school watcher, which shows the school dropdown again and
                    // hides the bottom bar. The visibility calls just below run afterwards and
                    // switch back to the class list.
                    search_school_view.setText(currentSelectSchool.school_name.substring(0,7)+"...");
                }else {
                    search_school_view.setText(currentSelectSchool.school_name);
                }
                search_school_view.setSelection(search_school_view.getText().length());
                // The bottom bar stays hidden here; the class-space response makes it visible
                // again if any rows come back.
                ptrl_content_school.setVisibility(View.GONE);
                ptrl_content_class.setVisibility(View.VISIBLE);
                /**
                 * 清空选择的
                 */
                classListAdapter.clearWillCheckDataSet();
                cb_all.setChecked(false);
                // currentSelectSchool is already set, so this request carries school_id. page was
                // reset to 1 by the watcher that setText fired.
                getClassSpaceList();
                CommonUtils.closeKeyboard(SpaceRecipientListActivity.this);
            }
        });
        // The school dropdown is a local filter with no paging, so pull-to-refresh and load-more
        // are turned off.
        ptrl_content_school.setEnableRefresh(false);
        ptrl_content_school.setEnableLoadMore(false);

        class_space_recy.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        classListAdapter = new SpaceRecipientListAdapter(R.layout.item_space_recipient_view,classSpaceList);
        class_space_recy.setAdapter(classListAdapter);

    }
    private void initListener(){

        // Only load-more is used for the class list; a page-1 reload happens through the search
        // boxes and the school picker instead.
        ptrl_content_class.setEnableRefresh(false);
        ptrl_content_class.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If select-all was on, unchecking it fires its listener, which empties the
                // selection, so rows from the new page do not join a select-all made before they
                // loaded.
                cb_all.setChecked(false);
                page++;
                getClassSpaceList();
            }
        });

        // Sets the count text and the confirm button's state from whatever the adapter's selection
        // holds at setup. The same rule is applied again on every item check change and select-all
        // toggle.
        if(classListAdapter.getWillCheckDataSet().size()>0){
            tv_confirm.setEnabled(true);
            tv_select_space_num.setText("已选中"+classListAdapter.getWillCheckDataSet().size()+"个班级空间");
            tv_confirm.setTextColor(getResources().getColor(R.color.white));
        }else{
            tv_select_space_num.setText("已选中0个班级空间");
            tv_confirm.setEnabled(false);
            tv_confirm.setTextColor(getResources().getColor(R.color.text_yzm_hui));
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ButtonClickUtils.notTwoClick()){
                    return;
                }
                // Checks the selection again, because the button could be enabled while the set is
                // empty.
                if(classListAdapter.getWillCheckDataSet().size()>0){
                    Intent intent=new Intent();
                    // The whole checked set is serialized with Gson, so the caller must parse
                    // SPACE_LIST_ENTITY back into the adapter's element type.
                    intent.putExtra(SPACE_LIST_ENTITY,new Gson().toJson(classListAdapter.getWillCheckDataSet()));
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtils.showToast(SpaceRecipientListActivity.this,"请先选择班级空间");
                }

            }
        });

        classListAdapter.addChildClickViewIds(R.id.ll_edit);
        classListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_edit:
                        // Uses the row's space_id to load its recipients. The position is also
                        // passed on, so the dialog's confirm saves against the same row of
                        // classSpaceList.
                        getSpaceRecipient(position,classSpaceList.get(position).space_id+"");
                        break;
                }
            }
        });

        classListAdapter.setOnItemCheckChangedListener(new SpaceRecipientListAdapter.OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChange() {
                if(classListAdapter.getWillCheckDataSet().size()>0){
                    tv_select_space_num.setText("已选中"+classListAdapter.getWillCheckDataSet().size()+"个班级空间");
                    tv_confirm.setEnabled(true);
                    tv_confirm.setTextColor(getResources().getColor(R.color.white));
                }else{
                    tv_select_space_num.setText("已选中0个班级空间");
                    tv_confirm.setEnabled(false);
                    tv_confirm.setTextColor(getResources().getColor(R.color.text_yzm_hui));
                }
            }
        });

        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                   // The adapter fills its checked set, and the count shown is that set's size
                   // afterwards.
                   classListAdapter.checkAllData();
                    tv_select_space_num.setText("已选中"+classListAdapter.getWillCheckDataSet().size()+"个班级空间");
                    tv_confirm.setEnabled(true);
                    tv_confirm.setTextColor(getResources().getColor(R.color.white));
                }else{
                    classListAdapter.clearWillCheckDataSet();
                    tv_select_space_num.setText("已选中0个班级空间");
                    tv_confirm.setEnabled(false);
                    tv_confirm.setTextColor(getResources().getColor(R.color.text_yzm_hui));
                }
            }
        });
    }

    /**
     * Fetches the recipients of one space and opens EditRecipientDialog with them. The dialog's
     * confirm posts the edited list through saveSpaceRecipient for the class at the given
     * position.
     */
    private void getSpaceRecipient(int position,String space_id){
        Map<String, String> map = new HashMap<String, String>();
        map.put("space_id",space_id);
        newGsonRequest<SpaceRecipientEntity> request = new newGsonRequest<SpaceRecipientEntity>(this,
                "/franchisee/goods/getspacerecipient", false, SpaceRecipientEntity.class, map,
                entity -> {
                    if("200".equals(entity.code)){
                        List<RecipientEntity> recipientEntityList=entity.data;
                        // A missing data list is treated as empty.
                        if(recipientEntityList==null){
                            recipientEntityList=new ArrayList<>();
                        }
                        // Adds one blank recipient when none exist, so the dialog always has at
                        // least one row to fill in.
                        if(recipientEntityList.size()==0){
                            RecipientEntity recipientEntity=new RecipientEntity();
                            recipientEntityList.add(recipientEntity);
                        }
                        new EditRecipientDialog.Builder(this)
                                .setRecipientEntityList(recipientEntityList)
                                .setOnConfirmClickListener(new EditRecipientDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(Dialog dialog, List<RecipientEntity> recipientEntityList) {
                                if(!ButtonClickUtils.notTwoClick()){
                                    return;
                                }
                                // The row is looked up when confirm is pressed, using the position
                                // captured when the edit button was tapped.
                                ClassEntity classEntity=classSpaceList.get(position);
                                saveSpaceRecipient(classEntity,recipientEntityList);
                                dialog.dismiss();
                            }
                        }).build().show();

                    }
                }, error -> {
        });
        // Responses with a code other than "200", and request errors, do nothing, so no dialog
        // appears.
        Application.volleyQueue.add(request);
    }

    /**
     * Loads every school once, with no parameters, into schoolEntityList. Results are appended, so
     * a second call would add duplicates.
     */
    private void getSearchSchoolList(){
        Map<String, String> map = new HashMap<String, String>();
        newGsonRequest<SchoolListPublishEntity> request = new newGsonRequest<SchoolListPublishEntity>(this,
                "/franchisee/school/SchoolList", false, SchoolListPublishEntity.class, map,
                entity -> {
                    isFirstLoad=false;
                    if("200".equals(entity.code)){
                        // Entries are added only when the code is "200" and the list is non-empty.
                        if(entity.data.size()>0){
                            schoolEntityList.addAll(entity.data);
                        }
                    }
                }, error -> {
        });
        Application.volleyQueue.add(request);

    }

    /**
     * Ends any refresh or load-more animation and gives the adapter an inflated empty-state view.
     * The content root is passed only as the parent for layout parameters, and the view is not
     * attached to it.
     */
    private void initClassNoDataView(){
        ptrl_content_class.finishRefresh();
        ptrl_content_class.finishLoadMore();
        View noDataView= LayoutInflater.from(this).inflate(R.layout.common_no_data_empty_view,
                (ViewGroup) findViewById(android.R.id.content),false);
        classListAdapter.setEmptyView(noDataView);
        LinearLayout operate_btn_layout= noDataView.findViewById(R.id.operate_btn);

    }
    private void initSchoolNoDataView(){
        ptrl_content_school.finishRefresh();
        ptrl_content_school.finishLoadMore();
        View noDataView= LayoutInflater.from(this).inflate(R.layout.common_no_data_empty_view,
                (ViewGroup) findViewById(android.R.id.content),false);
        schoolListAdapter.setEmptyView(noDataView);
        LinearLayout operate_btn_layout= noDataView.findViewById(R.id.operate_btn);

    }


    /**
     * Requests one page of class spaces for the current page, school and space name. Page 1
     * replaces the list and later pages append to it. The reply decides whether load-more stays
     * enabled and whether the bottom bar is shown.
     */
    private void getClassSpaceList(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page+"");
        if(currentSelectSchool!=null){
            map.put("school_id", currentSelectSchool.id+"");
        }
        map.put("space_name", spaceName);
        map.put("franch_id","");
        // Captured now so the callbacks can tell whether the search text changed while this
        // request was in flight.
        final String requestSpaceName=spaceName;
        newGsonRequest<SearchClassListEntity> request = new newGsonRequest<SearchClassListEntity>(this,
                "/franchisee/school/classspace", isFirstLoad, SearchClassListEntity.class, map,
                entity -> {
                    // A reply for an outdated search term is dropped without touching the list or
                    // paging state.
                    if(!requestSpaceName.equals(spaceName)){
                        return;
                    }
                    if("200".equals(entity.code)){
                        isFirstLoad=false;
                        class_space_recy.setVisibility(View.VISIBLE);
                        // A first page clears the old rows before adding the new ones, so repeated
                        // first-page loads do not stack.
                        if(page==1){
                            classSpaceList.clear();
                            if (entity.data.list.size() == 0){
                                initClassNoDataView();
                                ptrl_content_class.setEnableLoadMore(false);
                            }else if(entity.data.list.size()< entity.data.pagesize){
                                ptrl_content_class.setEnableLoadMore(false);
                            }else{
                                ptrl_content_class.setEnableLoadMore(true);
                            }
                            ptrl_content_class.finishRefresh();
                        }else{
                            if (entity.data.list.size() == 0){
                                ptrl_content_class.setEnableLoadMore(false);
                            }else if(entity.data.list.size()< entity.data.pagesize){
                                ptrl_content_class.setEnableLoadMore(false);
                            }else{
                                ptrl_content_class.setEnableLoadMore(true);
                            }
                        }
                        if(entity.data.list.size()>0){
                            classSpaceList.addAll(entity.data.list);
                        }
                        classListAdapter.notifyDataSetChanged();
                        // The bottom bar with select-all and confirm is shown only while at least
                        // one row is listed.
                        if(classSpaceList.size()>0){
                            bottom_button_view.setVisibility(View.VISIBLE);
                        }else{
                            bottom_button_view.setVisibility(View.GONE);
                        }

                        ptrl_content_class.finishLoadMore();
                    }else{
                        // On a first-page failure the empty view is shown. On a later page, page
                        // is decremented so the next load-more retries it, and the server's
                        // message is shown.
                        if (page == 1) {
                            initClassNoDataView();
                        } else {
                            page--;
                        }
                        ptrl_content_class.finishRefresh();
                        ptrl_content_class.finishLoadMore();
                        ToastUtils.showToast(this,entity.message);
                    }
                    ptrl_content_school.finishLoadMore();
                }, error -> {
            if(!requestSpaceName.equals(spaceName)){
                return;
            }
            // A request error hides the list, shows the empty view and turns off both refresh and
            // load-more. Only a later reload triggered by a search box or the school picker
            // enables them again.
            initClassNoDataView();
            class_space_recy.setVisibility(View.GONE);
            if(page>1){
                page--;
            }
            ptrl_content_school.finishLoadMore();
            ptrl_content_class.setEnableLoadMore(false);
            ptrl_content_class.setEnableRefresh(false);
        });
        Application.volleyQueue.add(request);

    }

    /**
     * Posts one space's recipients as form fields. Each recipient i becomes recipient[i][phone]
     * and recipient[i][isopen]=1, so two recipients give indexes 0 and 1. The LinkedHashMap keeps
     * the fields in insertion order.
     */
    final void saveSpaceRecipient(ClassEntity classEntity,List<RecipientEntity> recipientEntityList){
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("school_id", classEntity.school_id);
        map.put("space_id",classEntity.space_id+"");
        map.put("school_classid",classEntity.id+"");
        int temp_i=0;
        for(RecipientEntity recipientEntity:recipientEntityList){
            map.put("recipient["+temp_i+"][phone]",recipientEntity.phone+"");
            map.put("recipient["+temp_i+"][isopen]","1");
            temp_i++;
        }
        newGsonRequest<BaseModel> request = new newGsonRequest<BaseModel>(this,
                "/franchisee/goods/savespacerecipient", true, BaseModel.class, map,
                entity -> {
                    // Both branches show the server's msg field; only a request error shows the
                    // fixed network-error text instead.
                    if("200".equals(entity.code)){
                        ToastUtils.showToast(this,entity.msg);
                    }else{
                        ToastUtils.showToast(this,entity.msg);
                    }
                }, error -> ToastUtils.showToast(this,"网络异常"));
        Application.volleyQueue.add(request);

    }




    @Override
    public void to_next() {
        super.to_next();
    }

}
