/*
 * Shows the signed-in user's trips in a scrollable list. onCreate reads the stored id from
 * SessionManager and calls getAllTransactions, which posts that id with Volley and passes the
 * reply to showJSONAllTransactions. That method parses the "json" array into List_all_cls rows,
 * then attaches a new ListviewAdapterAll_Tran to the ListView. The adapter fills recycled row
 * views using the activity's shared custom_font, and its filter narrows the shown rows by vehicle
 * name. Network and parse failures end in a Toast, and the request queue is stopped in onDestroy.
 */
package com.bralerex.admin.logisto;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_bookings extends AppCompatActivity {



    /**
     * Created in onCreate before the first request and stopped in onDestroy, which halts its
     * dispatcher threads once the screen is gone.
     */
    RequestQueue requestQueue;
    String username;
    SessionManager session;
    private ProgressDialog loading;

    String userid;
    /**
     * Parallel lists, one per JSON field. Each parsed row adds once to every list, so index i
     * refers to the same trip in all seven; they are cleared only after a parse that completes.
     */
    ArrayList<String> userIdlist = new ArrayList<>();
    ArrayList<String> srnlist = new ArrayList<>();
    ArrayList<String> vehicleNamelist = new ArrayList<>();
    ArrayList<String> tdatelist = new ArrayList<>();
    ArrayList<String> ttimelist = new ArrayList<>();
    ArrayList<String> sourcelist = new ArrayList<>();
    ArrayList<String> destilist = new ArrayList<>();


    /**
     * Loaded once in onCreate and read by the inner adapter class for every row it builds.
     */
    Typeface custom_font;
    ListView listView;

    ListviewAdapterAll_Tran adapter;
    /**
     * The same list object becomes the adapter's live list, so both showJSONAllTransactions (which
     * appends without clearing) and the adapter's filter (which clears and refills) change what
     * the ListView shows.
     */
    ArrayList<List_all_cls> listAllTrip=new ArrayList<List_all_cls>();




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_bookings);

        // Must exist before getAllTransactions runs at the end of onCreate.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "kalimati.ttf");



        listView = (ListView)findViewById(R.id.listview);



        session = new SessionManager(this);
        // Values absent from preferences come back as null entries in this map.
        HashMap<String, String> user = session.getUserDetails();

        // name
        username = user.get(SessionManager.KEY_EMAIL);

        // Set before the request because getParams reads this field when Volley builds the body.
        userid =  user.get(SessionManager.KEY_id);
        getAllTransactions();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Replies arrive on the main thread and go to showJSONAllTransactions; on a network error only
     * a Toast is shown and the list keeps whatever it already held.
     */
    public void getAllTransactions()
    {
        StringRequest request = new StringRequest(Request.Method.POST, "http://trips.example/app/getAllTripUser.php", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                showJSONAllTransactions(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(My_bookings.this, "can't Add ! check network ", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("userid",userid);

                return parameters;
            }
        };
        // DefaultRetryPolicy allows one retry with a backoff multiplier of 1, so the first attempt
        // waits 5000 ms and the retry waits 5000 + 5000 × 1 = 10000 ms.
        int socketTimeout = 5000; // 5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);

    }
    /**
     * Expects an object whose "json" array holds entries with seven string keys. getString throws
     * when any key is missing, which skips the rest of the method and leads to the catch block.
     */
    private void showJSONAllTransactions(String response) {


        // Starting with empty arrays means an empty "json" array gives zero rows in the second
        // loop and an empty adapter.
        String[] arrsrn=new String[0];
        String[] arruserid=new String[0];
        String[] arrvehiclename=new String[0];
        String[] arrtdate=new String[0];
        String[] arrttime=new String[0];
        String[] arrsource=new String[0];
        String[] arrdesti=new String[0];




        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray("json");
            for(int i = 0; i<result.length(); i++){
                JSONObject json_Data = result.getJSONObject(i);
                String userid = json_Data.getString("user_id");
                String srn = json_Data.getString("service_id");
                String vehiclename = json_Data.getString("vehicle_name");
                String tdate = json_Data.getString("date");
                String ttime = json_Data.getString("time");
                String source = json_Data.getString("source");
                String desti = json_Data.getString("destination");

                userIdlist.add(userid);
                srnlist.add(srn);
                vehicleNamelist.add(vehiclename);
                tdatelist.add(tdate);
                ttimelist.add(ttime);
                sourcelist.add(source);
                destilist.add(desti);

                // Rebuilt from the whole lists on every pass; only the copy from the last pass is
                // used. For example, after 3 rows each array has length 3.
                arruserid = userIdlist.toArray(new String[userIdlist.size()]);
                arrsrn = srnlist.toArray(new String[srnlist.size()]);
                arrttime = ttimelist.toArray(new String[ttimelist.size()]);
                arrtdate = tdatelist.toArray(new String[tdatelist.size()]);
                arrvehiclename = vehicleNamelist.toArray(new String[vehicleNamelist.size()]);
                arrsource = sourcelist.toArray(new String[sourcelist.size()]);
                arrdesti = destilist.toArray(new String[destilist.size()]);




            }
            // Safe to clear here because the arrays hold their own copies; this lets the next
            // response start from empty lists.
            userIdlist.clear();
            srnlist.clear();
            tdatelist.clear();
            ttimelist.clear();
            vehicleNamelist.clear();
            sourcelist.clear();
            destilist.clear();


            // All arrays share arrsrn's length because each list received exactly one add per row.
            for (int i = 0; i < arrsrn.length; i++) {
                // Argument order is service id, user id, vehicle, date, time, source, destination,
                // which must match List_all_cls's constructor.
                List_all_cls us = new List_all_cls(arrsrn[i], arruserid[i],arrvehiclename[i],
                        arrtdate[i],arrttime[i],arrsource[i],arrdesti[i]);

                listAllTrip.add(us);


            }
            // A fresh adapter is made on every response, wrapping listAllTrip itself rather than a
            // copy.
            adapter = new ListviewAdapterAll_Tran(this, listAllTrip);
            listView.setAdapter(adapter);




        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "can't load bookings", Toast.LENGTH_LONG).show();
        }


    }



    /**
     * list_all_cls is the caller's live list and drives getCount, getItem and getView. arraylist
     * is a private snapshot that filter searches and restores from.
     */
    public class ListviewAdapterAll_Tran extends BaseAdapter {
        private ArrayList<List_all_cls> arraylist;
        Context mContext;
        LayoutInflater inflater;
        private List<List_all_cls> list_all_cls = null;
        Bitmap bitmap;

        public ListviewAdapterAll_Tran(Context context, List<List_all_cls> tripList) {
            mContext = context;
            this.list_all_cls = tripList;
            inflater = LayoutInflater.from(mContext);
            // Snapshot is taken once, so rows added to tripList later are not in it, and filter
            // cannot bring them back.
            this.arraylist = new ArrayList<List_all_cls>();
            this.arraylist.addAll(tripList);

        }

        /**
         * Caches the twelve TextView lookups for one row view and is stored as that view's tag.
         */
        public class ViewHolder {
            TextView srn, desti, source,vehiclename,tdate, ttime;
            TextView srnTitle, destiTitle, sourceTitle,vehicleTitle,dateTitle, timeTitle;

        }

        @Override
        public int getCount() {
            return list_all_cls.size();
        }

        @Override
        public List_all_cls getItem(int position) {
            return list_all_cls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row id is just the position, so ids shift when filter changes the list.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A null view means nothing can be recycled, so a row is inflated and its holder
            // built. Otherwise the holder is taken from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.listview_item_all_tran, null);
                holder.srnTitle=(TextView)view.findViewById(R.id.tvSRN1);
                holder.dateTitle=(TextView)view.findViewById(R.id.tvDateTitle);
                holder.timeTitle=(TextView)view.findViewById(R.id.tvTimeTitle);
                holder.sourceTitle=(TextView)view.findViewById(R.id.tvSoure1);
                holder.vehicleTitle=(TextView)view.findViewById(R.id.tvVehiclename1);
                holder.destiTitle=(TextView)view.findViewById(R.id.tvDesti1);

                holder.srn = (TextView) view.findViewById(R.id.tvSRN);
                holder.vehiclename=(TextView)view.findViewById(R.id.tvVehiclename);
                holder.source = (TextView) view.findViewById(R.id.tvSoure);
                holder.desti = (TextView) view.findViewById(R.id.tvDesti);
                holder.tdate = (TextView) view.findViewById(R.id.tvDate);
                holder.ttime = (TextView) view.findViewById(R.id.tvTime);

                ///set font
                holder.srnTitle.setTypeface(custom_font);
                // Fonts are set only when a row view is first created; recycled views keep them.
                holder.dateTitle.setTypeface(custom_font);
                holder.timeTitle.setTypeface(custom_font);
                holder.sourceTitle.setTypeface(custom_font);
                holder.vehicleTitle.setTypeface(custom_font);
                holder.destiTitle.setTypeface(custom_font);

                holder.srn.setTypeface(custom_font);
                holder.vehiclename.setTypeface(custom_font);
                holder.source.setTypeface(custom_font);
                holder.desti.setTypeface(custom_font);
                holder.tdate.setTypeface(custom_font);
                holder.ttime.setTypeface(custom_font);




                // Lets the else branch skip findViewById. The setText calls below run on both
                // paths, so a recycled view's old text is always replaced.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            // Set the results into TextViews
                holder.srn.setText(list_all_cls.get(position).getSRN());
                holder.vehiclename.setText(list_all_cls.get(position).getVehiclename());
                holder.source.setText(list_all_cls.get(position).getSource());
                holder.desti.setText(list_all_cls.get(position).getDesti());
                holder.tdate.setText(list_all_cls.get(position).getDate());
                holder.ttime.setText(list_all_cls.get(position).getTime());




            // Listen for ListView Item Click
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View arg0) {





                }
            });

            return view;
        }

        /**
         * Fetches and decodes an image synchronously on the calling thread. The thread policy
         * built from an empty builder detects nothing, so StrictMode raises no network penalty.
         * Returns null when the connection or read throws IOException, and BitmapFactory also
         * yields null for data it cannot decode.
         */
        public Bitmap getBitmapFromUrl(String src) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().build();
            StrictMode.setThreadPolicy(policy);
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;

            } catch (IOException e) {
                e.printStackTrace();
                return null;

            }
        }

        // Filter by vehicle name
        public void filter(String charText) {
            // Both the query and each vehicle name are lowercased with the default locale, so
            // matching is a case-insensitive substring test. For example, "tru" keeps a row whose
            // vehicle is "Truck".
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the caller's list, which is the activity's listAllTrip, and refills it from
            // the snapshot. Empty text restores every snapshot row.
            list_all_cls.clear();
            if (charText.length() == 0) {
                list_all_cls.addAll(arraylist);
            } else {
                for (List_all_cls wp : arraylist) {
                    if (wp.getVehiclename().toLowerCase(Locale.getDefault()).contains(charText)) {
                        list_all_cls.add(wp);
                    }
                }
            }
            // Makes the ListView call getCount and getView again for the changed list.
            notifyDataSetChanged();
        }


    }

}
