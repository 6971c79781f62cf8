/*
 * Lists the license texts bundled under the "licenses" assets folder. The adapter constructor
 * opens a stream for every file except the dummy file and wraps each one in a LicenseAsset.
 * onCreateView shows a message area instead of the list when no asset was collected. Text is read
 * lazily: the first getView for a position drains and closes that asset's stream into HTML with
 * one <br> per line, and later calls reuse the cached content.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.aboutapp.license;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.io.Closeables;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.util.SPUtil;

/**
 * ライセンスフラグメント
 *
 */
public class LicenseFragment extends CommonFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.license, container, false);

        ListView list = (ListView)rootView.findViewById(R.id.license_list_view);
        ListAdapter adapter = new ListAdapter(getBaseActivity());

        // アセットのファイルが取得できない場合
        if (adapter.getCount() == 0) {
            // The adapter is empty when the folder holds only the dummy file, or when listing
            // throws IOException, which the constructor catches without adding anything.
            list.setVisibility(View.GONE);
            rootView.findViewById(R.id.license_message_area).setVisibility(View.VISIBLE);

        } else {
            list.setAdapter(adapter);
        }
        
        return rootView;
    }

    /**
     * リストビューアダプタクラス
     *
     */
    public static final class ListAdapter extends BaseAdapter {

        /**
         * アセットファイル情報
         */
        public List<LicenseAsset> assets = new ArrayList<>();

        /**
         * コンテキスト
         */
        public Context context;

        /**
         * The context is kept for inflating rows in getView.
         */
        public ListAdapter(Context context) {
            this.context = context;

            // アセットファイルを読み込む
            try {
                AssetManager assetManager = context.getAssets();
                String[] names = assetManager.list("licenses");
                // The number uses the raw index i, so the skipped dummy file still takes up a
                // number. For example, names ["a.txt", "dummy_license.txt", "b.txt"] give "1.
                // a.txt" and "3. b.txt".
                for (int i = 0; i < names.length; i++) {
                    String name = names[i];

                    // ダミー用テキストファイルの場合は対象外
                    if ("dummy_license.txt".equals(name)) {
                        continue;
                    }

                    // The stream is opened here and stays open until getView reads it. If open
                    // throws, the loop ends and later files are not added.
                    assets.add(new LicenseAsset(i + 1, name,
                            assetManager.open("licenses" + File.separator + name)));
                }
            }catch(IOException e){
                
            }
        }

        /* (非 Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return assets.size();
        }

        /* (非 Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            // A position past the end returns null instead of throwing. Negative positions are not
            // checked.
            if (position < assets.size()) {
                return assets.get(position);
            }
            return null;
        }

        /* (非 Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int id) {
            // The item id is simply the position.
            return id;
        }

        /* (非 Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            // A recycled row keeps its ViewHolder in its tag. Only a freshly inflated row has no
            // tag, and the holder is created for it below.
            if (view == null) {
                view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.license_item, parent, false);
            }

            // レイアウトを設定
            ViewHolder holder = (ViewHolder)view.getTag();
            if (holder == null) {

                holder = new ViewHolder();
                view.setTag(holder);

                holder.title = (TextView)view.findViewById(R.id.title);
                holder.content = (TextView)view.findViewById(R.id.content);
            }

            // ライセンス情報を設定
            LicenseAsset asset = assets.get(position);
            holder.title.setText(asset.name);

            // アセットファイルからテキストファイルの内容を取得してテキストビューに表示する
            if (asset.content.length() == 0) {
                // "<html>" is appended first, so content is non-empty after the first pass. The
                // stream is therefore read only once, even when the file produced no lines.
                asset.content.append("<html>");
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(asset.stream, Charset.forName("UTF-8"))
                );
                try {
                    while (true) {
                        // readLine strips line terminators, and each line gets a <br>. For
                        // example, "A\nB" becomes "<html>A<br>B<br></html>".
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        asset.content.append(line);

                        // 改行は<br>タグに置き換える
                        asset.content.append("<br>");
                    }
                } catch (IOException e) {
                    // 読み込み中のエラーは無視する
                } finally {
                    // ストリームとリーダーを閉じる
                    try {
                        // With true, Guava's Closeables.close logs and suppresses an IOException
                        // instead of throwing it. Closing the reader also closes the stream it
                        // wraps.
                        Closeables.close(reader, true);
                        Closeables.close(asset.stream, true);
                    } catch (IOException ignored) {
                        // ストリームを閉じる段階でのエラーはログだけ出す
                        Log.e(LicenseFragment.class.getSimpleName(), "error occured while reading assets. [" + ignored.getMessage() + "]", ignored);
                    }
                }
                // The closing tag is added even when reading stopped early on an IOException, so
                // any text read before the error is still shown.
                asset.content.append("</html>");
            }

            // ライセンス内容を設定
            holder.content.setText(SPUtil.PushPermission.fromHtmlCompat(asset.content.toString()));

            return view;
        }

        /**
         * ビューホルダークラス
         *
         */
        public static final class ViewHolder {
            /** タイトル */
            public TextView title;
            /** 内容 */
            public TextView content;
        }
    }

    /**
     * アセットファイルクラス
     *
     */
    public static final class LicenseAsset {

        /** ファイル名*/
        public String name;

        /** 入力ストリーム */
        public InputStream stream;

        /** 内容 */
        public StringBuilder content = new StringBuilder(1024000);

        /**
         * コンストラクタ
         * @param id ID
         * @param name 名前
         * @param stream ストリーム
         */
        public LicenseAsset(int id, String name, InputStream stream) {
            // The title becomes the number and the file name, e.g. id 2 and "x.txt" give "2.
            // x.txt".
            this.name = String.format(RikunabiNextConstants.JAPAN_LOCALE, "%d. %s", id, name);
            this.stream = stream;
        }
    }
}
