/*
 * Lets the user pick a school from a drop-down list and see that school's classes, optionally
 * filtered by a searched class name. From each class row the user can preview the class space's QR
 * code image or open that space's goods list. onCreate builds the views, adapters and listeners
 * first and only then calls getSchoolList, whose success path picks the first school and triggers
 * the first getClassList. The school_id and keyword fields are the shared state every class
 * request reads. classEntityList is the same list object the class adapter displays, so each
 * response clears and refills it in place and then notifies the adapter.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lihang.ShadowLayout;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ReceiverClassListAdapter;
import com.lu99.nanami.adapter.SearchSchoolListAdapter;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.bean.ReceiverClassListEntity;
import com.lu99.nanami.bean.ReceiverSchoolListEntity;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*按学校查看班级*/
public class ReceiverClassListForSchoolActivity extends BaseActivity {
    @BindView(R.id.root_view)
    LinearLayout root_view;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.class_recy)
    RecyclerView recyclerView;
    @BindView(R.id.rv_school_list)
    RecyclerView rv_school_list;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.school_list_content_view)
    ShadowLayout school_list_content_view;
    @BindView(R.id.school_filter_view)
    LinearLayout school_filter_view;

    TextView toolbar_title;
    EditText seaarchEdit;
    /**
     * An empty keyword means getClassList sends no space_name filter; it is set on search submit
     * and reset to empty by the close button.
     */
    private String keyword="";
    private int page=1;
    /**
     * Stays null until a school is chosen or the school list loads; while it is empty,
     * getClassList omits the school_id parameter.
     */
    private String school_id;

    /**
     * Shared with classListAdapter as its backing data, so it must be mutated in place rather than
     * reassigned or the adapter would keep showing the old list.
     */
    List<ClassEntity> classEntityList=new ArrayList<>();
    private ReceiverClassListAdapter classListAdapter;

    SearchSchoolListAdapter schoolListAdapter;
    List<SchoolEntity> schoolEntityList=new ArrayList<>();

    /**
     * Reused buffer for the image preview; it is cleared before each QR code is added so the
     * preview always holds exactly one image at index 0.
     */
    ArrayList<ContentImageViewInfo> userViewInfos = new ArrayList<>();

    /**
     * Checked in onActivityResult; a matching RESULT_OK reloads the class list for the current
     * school and keyword.
     */
    public static final int ADD_EDIT_CLASS_SPACE_REQUEST_CODE=10001;
    public static final String SCHOOL_ID="school_id";
    public static final String SCHOOL_NAME="school_name";
    public static final String SCHOOL_TYPE="school_type";
    private String spaceName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_class_list);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);// 透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(ReceiverClassListForSchoolActivity.this);//状态栏黑色字体
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);


        toolbar_title = findViewById(R.id.toolbar_title);


        // The toolbar arrow and the system back button both go through finishPage, so both simply
        // close this screen.
        toolbar_arrow.setOnClickListener(view -> finishPage());

        initData();
        init_search_view();
        initView();
        initSchoolListAdapter();

        listener();

        getSchoolList();

    }

    /**
     * toolbar_title is looked up in onCreate before this runs, which is why initData is called
     * after that findViewById.
     */
    private void initData() {
        toolbar_title.setText("查看班级");
    }

    private void initSchoolListAdapter() {

        schoolListAdapter=new SearchSchoolListAdapter(R.layout.item_school_view,schoolEntityList);
        rv_school_list.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        rv_school_list.setAdapter(schoolListAdapter);
    }

    /**
     * Only a submitted query triggers a class request; typing alone never does, and clearing via
     * the close button reloads the list unfiltered.
     */
    private void init_search_view() {
        searchView.setIconifiedByDefault(false);
        ImageView imageView = searchView.findViewById(R.id.search_mag_icon);
        ImageView closebBtn = searchView.findViewById(R.id.search_close_btn);
        imageView.setImageResource(R.drawable.search_icon);
        closebBtn.setImageResource(R.drawable.quxiao_icon);
        searchView.findViewById(R.id.search_plate).setBackground(null);   //去除SearchView下划线
        searchView.setQueryHint("搜索你想要找的班级");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                keyword=query;
                getClassList();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Emptying the text only drops focus; the old keyword stays in effect until a new
                // submit or the close button resets it.
                if (TextUtils.isEmpty(newText)){
                    searchView.clearFocus();
                }
                // Returning false leaves the text change to SearchView's default handling.
                return false;
            }
        });

        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        seaarchEdit = searchView.findViewById(R.id.search_src_text);
        seaarchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        seaarchEdit.setTextColor(ReceiverClassListForSchoolActivity.this.getResources().getColor(R.color.base_txt_color));
        seaarchEdit.setHintTextColor(this.getResources().getColor(R.color.base_hui_txt));
        // Setting this listener replaces the one SearchView put on its close button, which is why
        // this block clears the text itself before resetting keyword and reloading.
        if(closeBtn.isClickable()) {
            closeBtn.setOnClickListener(view -> {
                searchView.clearFocus();
                seaarchEdit.setText("");
                page=1;
                keyword="";
                getClassList();
            });
        }
    }

    private void initView() {

        LinearLayoutManager manager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);

        classListAdapter=new ReceiverClassListAdapter(R.layout.item_class_view,classEntityList);
        // Keeps the adapter's data pointing at classEntityList, the list the network callbacks
        // clear and refill.
        classListAdapter.setNewInstance(classEntityList);
        recyclerView.setAdapter(classListAdapter);
        // Child clicks reach the listener below only for these ids; it acts on the QR code view
        // and the goods view.
        classListAdapter.addChildClickViewIds(R.id.reedit_view,R.id.see_qrcode_view,R.id.see_goods_view,R.id.publish_message_view);
        classListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Clicks rejected by ButtonClickUtils.notTwoClick() are dropped before any request
                // or navigation starts.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                if (view.getId()==R.id.see_qrcode_view){
                    // The numeric space_id is turned into a string by concatenating it with an
                    // empty string.
                    getClassSpaceQRcode(""+classEntityList.get(position).space_id);
                }else if (view.getId()==R.id.see_goods_view){
                    Intent intent = new Intent(ReceiverClassListForSchoolActivity.this, ReceiverClassGoodsListActivity.class);
                    intent.putExtra("space_id",""+classEntityList.get(position).space_id);
                    intent.putExtra("space_name",""+classEntityList.get(position).space_name);
                    ReceiverClassListForSchoolActivity.this.startActivity(intent);
                }
            }
        });
        classListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
    }
    /**
     * Inflates a fresh empty-state view on each call and hands it to the adapter, which shows it
     * while the class list is empty; the content view is passed only for layout parameters and is
     * not attached to.
     */
    private void initNoDataView() {
        View noDataView = ReceiverClassListForSchoolActivity.this.getLayoutInflater().inflate(R.layout.common_no_data_empty_view,
                (ViewGroup) ReceiverClassListForSchoolActivity.this.findViewById(android.R.id.content), false);
        classListAdapter.setEmptyView(noDataView);
    }

    /**
     * The school drop-down opens from the filter bar and closes on a tap on the root view or after
     * a school is chosen.
     */
    private void listener() {

        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                school_list_content_view.setVisibility(View.GONE);
            }
        });
        school_filter_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                school_list_content_view.setVisibility(View.VISIBLE);
            }
        });
        // Choosing a school replaces school_id and the shown name, then reloads classes with the
        // current keyword still applied.
        schoolListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                school_id=""+schoolEntityList.get(position).school_id;
                tv_school_name.setText(schoolEntityList.get(position).school_name);
                getClassList();
                school_list_content_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On code "200" the school list is rebuilt; a non-200 code leaves everything unchanged, and a
     * network error only shows the empty view under the class list.
     */
    private void getSchoolList() {

        String url="/franchisee/RptClass/getSchool";
        Class cls=ReceiverSchoolListEntity.class;
        HashMap<String,Object> params=new HashMap<String, Object>();
        newGsonRequest<ReceiverSchoolListEntity> gsonRequest = new newGsonRequest<ReceiverSchoolListEntity>(this, url,  false, cls, params,
                response -> {
                    if ("200".equals(response.code)) {
                        schoolEntityList.clear();
                        // If the server returns no schools, no class request is sent and school_id
                        // stays as it was; with schools [A, B], A's id and name become the
                        // selection and A's classes load.
                        if (response.data.size()>0){
                            schoolEntityList.addAll(response.data);
                            schoolListAdapter.notifyDataSetChanged();
                            school_id=""+schoolEntityList.get(0).school_id;
                            tv_school_name.setText(schoolEntityList.get(0).school_name);
                            getClassList();
                        }
                    }

                },

                error -> {
                    initNoDataView();
                });
        Application.volleyQueue.add(gsonRequest);

    }
    /**
     * Both parameters are optional: with school_id "12" and an empty keyword only school_id is
     * sent, and with both empty the request carries no parameters.
     */
    private void getClassList() {
        Map<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(school_id)){
            params.put("school_id", school_id);
        }
        if (!TextUtils.isEmpty(keyword)){
            params.put("space_name", keyword);
        }
        newGsonRequest<ReceiverClassListEntity> gsonRequest = new newGsonRequest<ReceiverClassListEntity>(this, "/franchisee/RptClass/getClass",
                ReceiverClassListEntity.class, params,
                response -> {
                    if ("200".equals(response.code)) {

                        classEntityList.clear();
                        // The empty view is attached before the list is refilled, so an empty
                        // result shows it at once.
                        if (response.data.size()==0){
                            initNoDataView();
                        }
                        classEntityList.addAll(response.data);
                        classListAdapter.notifyDataSetChanged();
                    }else {
                        // On a non-200 code the previous classes stay on screen; the empty view is
                        // attached only if nothing was shown before.
                        if (classEntityList.size()==0){
                            initNoDataView();
                        }
                    }

                },

                error -> {
                    // A network error also leaves any previously loaded classes in the list.
                    initNoDataView();
                });
        Application.volleyQueue.add(gsonRequest);

    }

    /**
     * Asks the server for the QR code of one class space and, on code "200", opens it full screen
     * in ImageLoadActivity with a numeric indicator; a non-200 code shows the server message as a
     * toast, and a network error calls BaseActivity's dialogShow.
     */
    private void getClassSpaceQRcode(String class_space_id) {
        String apiUrl = "/franchisee/school/getqrcode";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("space_id", class_space_id);
        newGsonRequest<BaseModel> gsonRequest = new newGsonRequest<BaseModel>(this, apiUrl,  true, BaseModel.class, params,
                baseModel ->{
                    if ("200".equals(baseModel.code)) {
                        userViewInfos.clear();
                        String headImg=baseModel.data;
                        // drop the leading character of the returned relative path before appending it to the base url
                        String buer =headImg.replaceFirst(".", "");
                        // The "." passed to replaceFirst is a regex matching any character, so
                        // "./upload/q.png" becomes "/upload/q.png" before it is appended to
                        // Constant.getBaseRequestUrl().
                        userViewInfos.add(new ContentImageViewInfo(Constant.getBaseRequestUrl()+buer));
                        // The global image flag is set before the preview starts.
                        GlobalConfig.setIs_Normal_Image(true);
                        GPreviewBuilder.from(ReceiverClassListForSchoolActivity.this)
                                .to(ImageLoadActivity.class)
                                .setData(userViewInfos)
                                .setCurrentIndex(0)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }else {
                        ToastUtils.showToast(ReceiverClassListForSchoolActivity.this,baseModel.message);
                    }
                },

                error -> {
                    dialogShow(ReceiverClassListForSchoolActivity.this);
                });
        Application.volleyQueue.add(gsonRequest);
    }

    @Override
    public void to_next() {
        super.to_next();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or result codes are ignored; page is reset to 1 before reloading.
        if (requestCode==ADD_EDIT_CLASS_SPACE_REQUEST_CODE&&resultCode==RESULT_OK){
            page=1;
            getClassList();
        }
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    private void finishPage() {
        finish();
    }
}
