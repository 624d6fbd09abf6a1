/*
 * Stores recorded notes in one SQLite table named message, at schema version 7, and offers insert,
 * query, update and delete helpers keyed either by the row _id or by clientId, with some also
 * scoped by user_id. The schema is built in two stages: onCreate creates the base table and then
 * runs every add*Column ALTER, while onUpgrade runs only the ALTERs an older version lacks. That
 * way a fresh install gets every column an upgraded database gains. saveOnlineMessages merges a
 * cloud listing into local rows inside one transaction. queryMessages rebuilds RecordMessage
 * objects and filters them by state, recording status, download status and the pen service's
 * connection.
 */
package app.message.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.solreto.recorderpen.recordPen.model.OnlineRecordMessage;
import com.solreto.recorderpen.recordPen.model.RecordMessage;
import com.solreto.recorderpen.recordPen.service.RecordPenService;

import app.refresh.FileUtils;
import app.refresh.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：数据库业务帮助类
 */
public class MessageDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The version number passed to the framework (7) is what triggers onUpgrade or onDowngrade for
     * an existing file; a new add*Column step must be paired with a bump here and a matching
     * version guard in onUpgrade.
     */
    public MessageDatabaseHelper(Context context) {
        super(context, "MessageReader.db", null, 7);
    }

    /**
     * Column names for the message table. Each constant is the literal SQL column name that the
     * raw SQL strings, ContentValues keys and cursor lookups in this class all depend on, so
     * renaming a value changes the schema and breaks existing databases.
     */
    public static interface MessageColumns {
        public static final String TABLE_NAME = "message";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_STATE = "state";
        public static final String COLUMN_FROM_USERNAME = "fromUserName";
        public static final String COLUMN_FROM_USER_AVATAR = "fromUserAvatar";
        public static final String COLUMN_TO_USERNAME = "toUserName";
        public static final String COLUMN_TO_USER_AVATAR = "toUserAvatar";
        public static final String COLUMN_CONTENT = "content";
        public static final String COLUMN_TRANSLATED_CONTENT = "transContent";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_ADDRESS = "address";
        public static final String COLUMN_ISSEND = "isSend";
        public static final String COLUMN_SENDSUCCESS = "sendSuccess";
        public static final String COLUMN_CREATE_TIME = "createTime";
        public static final String COLUMN_UPDATE_TIME = "updateTime";
        public static final String COLUMN_CLIENTID = "clientId";
        public static final String COLUMN_SECONDS = "seconds";//语音秒数
        public static final String COLUMN_RECEIVE_SIZE = "receiveSize";//音频文件接收大小
        public static final String COLUMN_FILE_SIZE = "voiceFileSize";//音频文件大小

        public static final String COLUMN_TOTAL_SIZE = "totalSize";//音频文件总大小

        public static final String COLUMN_LATITUDE = "latitude";//纬度
        public static final String COLUMN_LONGITUDE = "longitude";//经度
        public static final String COLUMN_VOICE_PATH = "voicePath";
        public static final String COLUMN_MICSOFT_CODE = "micsoftCode"; //微软识别的code
        public static final String COLUMN_NUANCE_CODE = "nuanceCode"; //Nuance识别的code
        public static final String COLUMN_TRANS_CODE = "microsoftTranslatorCode"; //MicrosoftTranslator识别的code
        public static final String COLUMN_MICSOFT_CODE_TO = "micsoftCodeTo"; //微软源转目标语言的code
        public static final String COLUMN_NUANCE_CODE_TO = "nuanceCodeTo"; //Nuance源转目标语言的code
        public static final String COLUMN_TRANS_CODE_TO = "microsoftTranslatorCodeTo"; //MicrosoftTranslator源转目标语言的code

        /**
         * The column is literally named new, so it is only ever written through ContentValues or
         * read through getColumnIndex, never spelled into raw SQL here.
         */
        public static final String COLUMN_IS_NEW = "new";

        /**
         * Created in the base table by onCreate; no add*Column method or upgrade step touches it.
         */
        public static final String COLUMN_TRANSCRIBE_RESULTS_LIST = "column_transcribe_results_list";
        public static final String COLUMN_FROM_BLE = "columnFromBleVersion";
        public static final String COLUMN_IS_CONVERT = "column_is_convert";
        public static final String COLUMN_CONVERT_LANGS = "column_convert_lang";
        public static final String COLUMN_FROM_CLOUD = "from_cloud";
        public static final String COLUMN_DOWNLOAD_URL = "download_url";
        public static final String COLUMN_CLOUD_FILE_SIZE = "cloud_file_size";
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_IS_DELETE = "COLUMN_IS_DELETE";

        public static final String COLUMN_TASK_ID = "COLUMN_TASK_ID";

        public static final String COLUMN_LESS_CONTENT = "less_content";
        public static final String COLUMN_COMPLETED_TASK_ID = "completed_task_id";

        public static final String COLUMN_UPLOAD_TIME = "upload_time";//上传时间戳
        public static final String COLUMN_IS_TEMPORARY = "is_temporary";//是否临时笔记
        public static final String COLUMN_LAST_TASK_ID = "last_task_id";

        public static final String COLUMN_OVERDUE_TIME = "overdue_time";//过期时间

    }

    /**
     * Adds the BLE-version column with default 1, so rows that already exist when the ALTER runs
     * read back as 1. SQLite rejects adding a column that already exists, so each add* method must
     * run at most once per database, which the version guards in onUpgrade ensure.
     */
    public final void addFromBleVersionColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + "message" + " add column " + MessageColumns.COLUMN_FROM_BLE + " integer DEFAULT 1");
    }


    /**
     * Adds two columns in one step: the convert-language text, which has no default, and the
     * is-convert flag, whose default of 0 is also the fallback queryMessages uses when reading the
     * flag fails.
     */
    public final void addConvertColumns(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + "message" + " add column " + MessageColumns.COLUMN_CONVERT_LANGS + " TEXT ");
        sqLiteDatabase.execSQL("alter table " + "message" + " add column " + MessageColumns.COLUMN_IS_CONVERT + " integer DEFAULT 0 ");
    }


    public final void addUserIdColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + "message" + " add column " + MessageColumns.COLUMN_USER_ID + " TEXT ");
    }

    /**
     * Existing rows get from_cloud = 0 when this column is added.
     */
    public final void addFromCloudColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + "message" + " add column " + MessageColumns.COLUMN_FROM_CLOUD + " integer DEFAULT 0 ");
    }

    public final void addDownloadUrlColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + "message" + " add column " + MessageColumns.COLUMN_DOWNLOAD_URL + " TEXT ");
    }


    /**
     * Existing rows read back a cloud file size of 0.
     */
    public final void addCloudFileSizeColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + "message" + " add column " + MessageColumns.COLUMN_CLOUD_FILE_SIZE + " integer DEFAULT 0 ");
    }


    /**
     * Adds the delete flag with default 0. No other method in this class reads or writes this
     * column.
     */
    public final void addIsDeleteColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + "message" + " add column " + MessageColumns.COLUMN_IS_DELETE + " integer DEFAULT 0 ");
    }

    /**
     * From this method on, the ALTER statements take the table name from MessageColumns.TABLE_NAME
     * instead of the literal; both resolve to message.
     */
    public final void addTaskIdColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + MessageDatabaseHelper.MessageColumns.TABLE_NAME + " add column " + MessageDatabaseHelper.MessageColumns.COLUMN_TASK_ID + " TEXT  ");
    }


    public final void addLessContentColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + MessageDatabaseHelper.MessageColumns.TABLE_NAME + " add column " + MessageDatabaseHelper.MessageColumns.COLUMN_LESS_CONTENT + " TEXT  ");
    }


    /**
     * Adds completed_task_id. The completed task id that RecordMessage carries is actually read
     * from and written to last_task_id (see queryMessages and updateMessage), not to this column.
     */
    public final void addCompletedTaskIdColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + MessageDatabaseHelper.MessageColumns.TABLE_NAME + " add column " + MessageDatabaseHelper.MessageColumns.COLUMN_COMPLETED_TASK_ID + " TEXT  ");
    }


    /**
     * The default of -1 matches the fallback queryMessages uses when upload_time cannot be read,
     * so "no upload time" is -1 on both paths.
     */
    public final void addUploadTimeColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + MessageDatabaseHelper.MessageColumns.TABLE_NAME + " add column " + MessageDatabaseHelper.MessageColumns.COLUMN_UPLOAD_TIME + " integer DEFAULT -1 ");
    }

    /**
     * Default 1 means every row that exists when this column is added is marked temporary. This
     * matches the queryMessages fallback and the value markTemporary writes.
     */
    public final void addIsTemporaryColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + MessageDatabaseHelper.MessageColumns.TABLE_NAME + " add column " + MessageDatabaseHelper.MessageColumns.COLUMN_IS_TEMPORARY + " integer DEFAULT 1 ");
    }


    public final void addLastTaskIdColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + MessageDatabaseHelper.MessageColumns.TABLE_NAME + " add column " + MessageDatabaseHelper.MessageColumns.COLUMN_LAST_TASK_ID + " TEXT ");
    }

    /**
     * The overdue time is stored as TEXT, unlike upload_time, and RecordMessage gets and sets it
     * as a string.
     */
    public final void addOverdueTimeColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("alter table " + MessageDatabaseHelper.MessageColumns.TABLE_NAME + " add column " + MessageDatabaseHelper.MessageColumns.COLUMN_OVERDUE_TIME + " TEXT ");
    }



    /**
     * A second name for the table, used by the query and delete helpers; it must stay equal to
     * MessageColumns.TABLE_NAME, which the later ALTERs use.
     */
    interface Tables {
        public static final String message = "message";
    }

    /**
     * 通过clientId集合判断校验是否存在于数据库，返回包含的条目
     */
    public int countByClientIds(List<String> clientId) {
        // Builds one placeholder per id so the ids are bound as arguments rather than spliced into
        // the SQL; for three ids the clause becomes " in (?,?,?)" and where holds the three values
        // in the same order.
        StringBuilder builder = new StringBuilder(" in (");
        String[] where = new String[clientId.size()];
        for (int i = 0; i < clientId.size(); i++) {
            where[i] = clientId.get(i);
            if (i != clientId.size() - 1) {
                builder.append("?,");
            } else {
                builder.append("?");
            }
        }
        // Only rows whose state is 1 are counted, so a clientId that exists in another state does
        // not add to the result.
        String sql = "select count(1) from message where state =  1 and clientId" + builder.append(")").toString();

        int count = 0;
        // Any query failure is swallowed, and the method returns the 0 it started with, so callers
        // cannot tell "none found" from an error.
        try {
            Cursor cursor = getWritableDatabase().rawQuery(sql, where);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();

        } catch (Exception e) {
            //ignore exception
        }

        return count;
    }

    /**
     * Removes every row whose state is 4. queryMessages shows state-4 rows only while recording,
     * so this is the cleanup for them.
     */
    public void deleteMarkedMessages() {
        getWritableDatabase().execSQL("DELETE FROM " + Tables.message + " WHERE " + MessageColumns.COLUMN_STATE + "=4");
    }

    /**
     * 不在clientId集合内的清除掉
     */
    public void deleteNotInClientIds(List<String> clientId) {
        // Placeholder list built as in countByClientIds, but negated: for ids a and b the clause
        // is " not in (?,?)".
        StringBuilder builder = new StringBuilder(" not in (");
        String[] where = new String[clientId.size()];
        for (int i = 0; i < clientId.size(); i++) {
            where[i] = clientId.get(i);
            if (i != clientId.size() - 1) {
                builder.append("?,");
            } else {
                builder.append("?");
            }
        }
        // Only rows that are in state 0 and have no content are candidates; rows with any other
        // state or with content survive, whether or not their clientId is in the list.
        String sql = "DELETE FROM " + Tables.message + " WHERE " + MessageColumns.COLUMN_STATE + "=0 and " + MessageColumns.COLUMN_CONTENT + " is null " + " and " + MessageColumns.COLUMN_CLIENTID + builder.append(")").toString();
        // With an empty list the NOT IN clause is dropped entirely, so every state-0 row with null
        // content is deleted.
        if (clientId == null || clientId.size() == 0) {
            sql = "DELETE FROM " + Tables.message + " WHERE " + MessageColumns.COLUMN_STATE + "=0 and " + MessageColumns.COLUMN_CONTENT + " is null ";
        }
        // The bind array must be used only when the SQL has placeholders; execSQL with an empty
        // array would not match a statement that has none.
        if (clientId == null || clientId.size() == 0) {
            getWritableDatabase().execSQL(sql);
        } else {
            getWritableDatabase().execSQL(sql, where);
        }
    }

    /**
     * 通过clientId删除数据
     */
    public void deleteByClientId(String clientIds) {
        // Deletes every row with this clientId across all users, because user_id is not part of
        // the condition.
        String sql = "DELETE FROM " + Tables.message + " WHERE " + MessageColumns.COLUMN_CLIENTID + "=?";
        getWritableDatabase().execSQL(sql, new Object[]{clientIds});
    }

    /**
     * 通过id删除数据
     */
    public void deleteById(long id) {
        // The id is a long formatted with %d, so only digits and a sign can reach the SQL text; IN
        // with a single value behaves like an equality test.
        String sql = String.format("DELETE FROM " + Tables.message + " WHERE " + MessageColumns.COLUMN_ID
                + " IN (%d)", id);
        getWritableDatabase().execSQL(sql);
    }

    /**
     * Returns the receive size of the first row with this clientId, whichever user owns it, or 0
     * when no row matches.
     */
    public long getReceiveSize(String clientId) {
        String[] args = {clientId};
        Cursor cursor = getWritableDatabase().rawQuery("select " + MessageColumns.COLUMN_RECEIVE_SIZE + " from " + Tables.message
                + " where " + MessageColumns.COLUMN_CLIENTID + " =? ", args);
        long size = 0;
        if (cursor.moveToNext()) {
            size = cursor.getLong(0);
        }
        cursor.close();
        return size;
    }

    /**
     * Same lookup as getReceiveSize but for the seconds column; no row gives 0.
     */
    public long getSeconds(String clientId) {
        String[] args = {clientId};
        Cursor cursor = getWritableDatabase().rawQuery("select " + MessageColumns.COLUMN_SECONDS + " from " + Tables.message
                + " where " + MessageColumns.COLUMN_CLIENTID + " =? ", args);
        long size = 0;
        if (cursor.moveToNext()) {
            size = cursor.getLong(0);
        }
        cursor.close();
        return size;
    }

    /**
     * Merges a cloud file listing for user uid. Each entry is converted to a RecordMessage and
     * then either updates the row with the same clientId and user, or is inserted as a new row.
     * The local variable named sql actually holds the table name.
     */
    public void saveOnlineMessages(List<OnlineRecordMessage.FilelistBean> messageList, String uid) {
        String sql = "message";
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values;
        // All updates and inserts share one transaction, so an exception on any entry rolls back
        // the whole batch rather than leaving it half-applied.
        db.beginTransaction();
        try {
            for (OnlineRecordMessage.FilelistBean bean : messageList) {
                RecordMessage message = bean.convertLocal(bean);
                // existsMessage opens its own query on the same writable connection, so it sees
                // rows inserted earlier in this loop. A duplicate clientId within one listing is
                // therefore inserted once and then updated.
                if (existsMessage(message.getCliendId(),uid)) {
                    // The update path writes only cloud-derived fields. Local-only columns such as
                    // voicePath, receiveSize, translated content and content itself are left as
                    // they are.
                    values = new ContentValues();
                    values.put(MessageColumns.COLUMN_FROM_CLOUD, message.getFromCloud());
                    values.put(MessageColumns.COLUMN_STATE, message.getState());
                    values.put(MessageColumns.COLUMN_CLOUD_FILE_SIZE, message.getCloudFileSize());
                    values.put(MessageColumns.COLUMN_CLIENTID, message.getCliendId());
                    values.put(MessageColumns.COLUMN_IS_NEW, message.getIsNew());
                    // The cloud text goes into less_content, not content, so a locally stored full
                    // transcript is not overwritten by the listing.
                    values.put(MessageColumns.COLUMN_LESS_CONTENT, message.getContent());
                    values.put(MessageColumns.COLUMN_SECONDS, message.getSeconds());
                    values.put(MessageColumns.COLUMN_ADDRESS, message.getAddress());
                    values.put(MessageColumns.COLUMN_NAME, message.getName());
                    values.put(MessageColumns.COLUMN_DOWNLOAD_URL, message.getDownloadUrl());
                    values.put(MessageColumns.COLUMN_TASK_ID, message.getTaskId());
                    values.put(MessageColumns.COLUMN_IS_CONVERT, message.getIsConvert());
                    values.put(MessageColumns.COLUMN_IS_TEMPORARY, message.getIsTemporary());
                    values.put(MessageColumns.COLUMN_UPLOAD_TIME, message.getUploadTime());
                    values.put(MessageColumns.COLUMN_UPDATE_TIME, message.getUpdateTime());
                    values.put(MessageColumns.COLUMN_CREATE_TIME, message.getCreateTime());
                    values.put(MessageColumns.COLUMN_OVERDUE_TIME, message.getOverdueTime());
                    // The match uses both clientId and user_id, so a row with the same clientId
                    // that belongs to another user is never touched.
                    String whereClause = MessageColumns.COLUMN_CLIENTID + " =?  and " + MessageColumns.COLUMN_USER_ID + " =? ";
                    db.update(sql, values, whereClause, new String[]{message.getCliendId(), uid});
                } else {
                    // The insert path writes the full column set. The stored user_id comes from
                    // the uid argument, not from the converted message.
                    values = new ContentValues();
                    values.put(MessageColumns.COLUMN_TYPE, message.getType());
                    values.put(MessageColumns.COLUMN_STATE, message.getState());
                    values.put(MessageColumns.COLUMN_FROM_USERNAME, message.getFromUserName());
                    values.put(MessageColumns.COLUMN_FROM_USER_AVATAR, message.getFromUserAvatar());
                    values.put(MessageColumns.COLUMN_TO_USERNAME, message.getToUserName());
                    values.put(MessageColumns.COLUMN_TO_USER_AVATAR, message.getToUserAvatar());
                    values.put(MessageColumns.COLUMN_ISSEND, message.getIsSend());
                    values.put(MessageColumns.COLUMN_SENDSUCCESS, message.getSendSucces());
                    values.put(MessageColumns.COLUMN_SECONDS, message.getSeconds());
                    values.put(MessageColumns.COLUMN_VOICE_PATH, message.getVoicePath());
                    values.put(MessageColumns.COLUMN_CONTENT, message.getContent());
                    values.put(MessageColumns.COLUMN_TRANSLATED_CONTENT, message.getTransContent());
                    values.put(MessageColumns.COLUMN_NAME, message.getName());
                    values.put(MessageColumns.COLUMN_FILE_SIZE, message.getVoiceFileSize());
                    values.put(MessageColumns.COLUMN_ADDRESS, message.getAddress());
                    values.put(MessageColumns.COLUMN_LATITUDE, message.getLatitude());
                    values.put(MessageColumns.COLUMN_LONGITUDE, message.getLongitude());
                    values.put(MessageColumns.COLUMN_CLIENTID, message.getCliendId());
                    values.put(MessageColumns.COLUMN_MICSOFT_CODE, message.getMicsoftCode());
                    values.put(MessageColumns.COLUMN_NUANCE_CODE, message.getNuanceCode());
                    values.put(MessageColumns.COLUMN_TRANS_CODE, message.getMicrosoftTranslatorCode());
                    values.put(MessageColumns.COLUMN_MICSOFT_CODE_TO, message.getMicsoftCodeTo());
                    values.put(MessageColumns.COLUMN_NUANCE_CODE_TO, message.getNuanceCodeTo());
                    values.put(MessageColumns.COLUMN_TRANS_CODE_TO, message.getMicrosoftTranslatorCodeTo());
                    values.put(MessageColumns.COLUMN_IS_NEW, message.getIsNew());
                    values.put(MessageColumns.COLUMN_TOTAL_SIZE, message.getTotalSize());
                    values.put(MessageColumns.COLUMN_FROM_BLE, message.getFromBle());
                    values.put(MessageColumns.COLUMN_USER_ID, uid);
                    values.put(MessageColumns.COLUMN_DOWNLOAD_URL, message.getDownloadUrl());
                    values.put(MessageColumns.COLUMN_FROM_CLOUD, message.getFromCloud());
                    values.put(MessageColumns.COLUMN_CLOUD_FILE_SIZE, message.getCloudFileSize());
                    // A new row gets the cloud text in both content and less_content, while
                    // updates only refresh less_content.
                    values.put(MessageColumns.COLUMN_LESS_CONTENT, message.getContent());
                    values.put(MessageColumns.COLUMN_IS_CONVERT,message.getIsConvert());
                    values.put(MessageColumns.COLUMN_TASK_ID,message.getTaskId());
                    values.put(MessageColumns.COLUMN_IS_TEMPORARY, message.getIsTemporary());
                    values.put(MessageColumns.COLUMN_UPLOAD_TIME, message.getUploadTime());
                    values.put(MessageColumns.COLUMN_TYPE, message.getType());
                    values.put(MessageColumns.COLUMN_UPDATE_TIME, message.getUpdateTime());
                    values.put(MessageColumns.COLUMN_CREATE_TIME, message.getCreateTime());
                    values.put(MessageColumns.COLUMN_OVERDUE_TIME, message.getOverdueTime());
                    db.insert(sql, null, values);
                }
            }
            // Only reached when every entry succeeded; without this call endTransaction rolls
            // everything back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally so the transaction is always closed, which either commits or rolls back
            // depending on setTransactionSuccessful.
            db.endTransaction();
        }
    }

   /**
    * Inserts a locally created note. Create and update times are both stamped with the current
    * time, and whatever times the message carried are ignored.
    */
   public void insertMessage(RecordMessage message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_TYPE, message.getType());
        values.put(MessageColumns.COLUMN_STATE, message.getState());
        values.put(MessageColumns.COLUMN_FROM_USERNAME, message.getFromUserName());
        values.put(MessageColumns.COLUMN_FROM_USER_AVATAR, message.getFromUserAvatar());
        values.put(MessageColumns.COLUMN_TO_USERNAME, message.getToUserName());
        values.put(MessageColumns.COLUMN_TO_USER_AVATAR, message.getToUserAvatar());
        values.put(MessageColumns.COLUMN_ISSEND, message.getIsSend());
        values.put(MessageColumns.COLUMN_SENDSUCCESS, message.getSendSucces());
        values.put(MessageColumns.COLUMN_CREATE_TIME, TimeUtils.getCurrentTime());
        values.put(MessageColumns.COLUMN_UPDATE_TIME, TimeUtils.getCurrentTime());
        values.put(MessageColumns.COLUMN_SECONDS, message.getSeconds());
        values.put(MessageColumns.COLUMN_VOICE_PATH, message.getVoicePath());
        values.put(MessageColumns.COLUMN_CONTENT, message.getContent());
        values.put(MessageColumns.COLUMN_TRANSLATED_CONTENT, message.getTransContent());
        values.put(MessageColumns.COLUMN_NAME, message.getName());
        values.put(MessageColumns.COLUMN_FILE_SIZE, message.getVoiceFileSize());
        values.put(MessageColumns.COLUMN_ADDRESS, message.getAddress());
        values.put(MessageColumns.COLUMN_LATITUDE, message.getLatitude());
        values.put(MessageColumns.COLUMN_LONGITUDE, message.getLongitude());
        values.put(MessageColumns.COLUMN_CLIENTID, message.getCliendId());
        values.put(MessageColumns.COLUMN_MICSOFT_CODE, message.getMicsoftCode());
        values.put(MessageColumns.COLUMN_NUANCE_CODE, message.getNuanceCode());
        values.put(MessageColumns.COLUMN_TRANS_CODE, message.getMicrosoftTranslatorCode());
        values.put(MessageColumns.COLUMN_MICSOFT_CODE_TO, message.getMicsoftCodeTo());
        values.put(MessageColumns.COLUMN_NUANCE_CODE_TO, message.getNuanceCodeTo());
        values.put(MessageColumns.COLUMN_TRANS_CODE_TO, message.getMicrosoftTranslatorCodeTo());
        values.put(MessageColumns.COLUMN_IS_NEW, message.getIsNew());
        values.put(MessageColumns.COLUMN_TOTAL_SIZE, message.getTotalSize());
        values.put(MessageColumns.COLUMN_FROM_BLE, message.getFromBle());
        // Here the owner comes from the message itself, unlike saveOnlineMessages, which takes an
        // explicit uid.
        values.put(MessageColumns.COLUMN_USER_ID, message.getUid());
        values.put(MessageColumns.COLUMN_IS_CONVERT,message.getIsConvert());

        // The generated row id is written back into the message so later _id-keyed updates can
        // find the row. SQLiteDatabase.insert returns -1 when the insert fails, and that value is
        // stored as the id.
        long id = db.insert(Tables.message, null, values);
        message.setId(id);
       String tag = "insertValue: " + id;
    }
    /**
     * Returns true when at least one row has this clientId for this user; only the first row is
     * inspected.
     */
    public boolean existsMessage(String clientId, String uid) {
        String[] args = {clientId, uid};
        boolean exists = false;
        Cursor cursor = getWritableDatabase().rawQuery("select * from message where clientId =?  and user_id =? ", args);
        // The cursor is closed in finally even if moving it throws; an exception is printed and
        // leaves exists false.
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    exists = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Loads all of a user's notes in a single query; the page argument does not limit or offset
     * the result.
     */
    public List<RecordMessage> queryMessages(String uid, int page) {
        List<RecordMessage> notes = new ArrayList<RecordMessage>();
        // clientId is a TEXT column, so the descending order compares the strings, not numeric
        // values.
        String sql = "select * from message where user_id=?  order by " + MessageColumns.COLUMN_CLIENTID + " desc";

        Cursor cursor = getWritableDatabase().rawQuery(sql, new String[]{uid});
        while (cursor.moveToNext()) {
            RecordMessage message = new RecordMessage();
            message.setId(cursor.getLong(cursor.getColumnIndex(MessageColumns.COLUMN_ID)));
            message.setType(cursor.getInt(cursor.getColumnIndex(MessageColumns.COLUMN_TYPE)));
            message.setState(cursor.getInt(cursor.getColumnIndex(MessageColumns.COLUMN_STATE)));
            message.setContent(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_CONTENT)));
            message.setFromUserName(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_FROM_USERNAME)));
            message.setSeconds(cursor.getLong(cursor.getColumnIndex(MessageColumns.COLUMN_SECONDS)));
            message.setIsSend(cursor.getInt(cursor.getColumnIndex(MessageColumns.COLUMN_ISSEND)) != 0);
            message.setTransContent(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_TRANSLATED_CONTENT)));
            message.setVoicePath(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_VOICE_PATH)));
            message.setCreateTime(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_CREATE_TIME)));
            message.setUpdateTime(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_UPDATE_TIME)));
            message.setName(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_NAME)));
            message.setAddress(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_ADDRESS)));
            message.setVoiceFileSize(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_FILE_SIZE)));
            message.setCliendId(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_CLIENTID)));
            message.setMicsoftCode(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_MICSOFT_CODE)));
            message.setNuanceCode(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_NUANCE_CODE)));
            message.setMicrosoftTranslatorCode(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_TRANS_CODE)));
            message.setMicsoftCodeTo(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_MICSOFT_CODE_TO)));
            message.setNuanceCodeTo(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_NUANCE_CODE_TO)));
            message.setMicrosoftTranslatorCodeTo(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_TRANS_CODE_TO)));
            message.setIsNew(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_IS_NEW)));
            message.setFromBle(cursor.getInt(cursor.getColumnIndex(MessageColumns.COLUMN_FROM_BLE)));
            message.setCloudFileSize(cursor.getLong(cursor.getColumnIndex(MessageColumns.COLUMN_CLOUD_FILE_SIZE)));
            message.setDownloadUrl(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_DOWNLOAD_URL)));
            message.setFromCloud(cursor.getInt(cursor.getColumnIndex(MessageColumns.COLUMN_FROM_CLOUD)));
            message.setLessContent(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_LESS_CONTENT)));
            // getColumnIndex returns -1 for a column the cursor lacks, and reading index -1
            // throws. Each try block falls back to a default instead; for upload time, temporary
            // and convert these equal the defaults the ALTERs give.
            try {
                message.setReceiveSize(cursor.getLong(cursor.getColumnIndex(MessageColumns.COLUMN_RECEIVE_SIZE)));
            } catch (Exception e) {
                message.setReceiveSize(0);
            }
            try {
                message.setTotalSize(cursor.getLong(cursor.getColumnIndex(MessageColumns.COLUMN_TOTAL_SIZE)));
            } catch (Exception e) {
                message.setTotalSize(0);
            }
            try {
                message.setUploadTime(cursor.getLong(cursor.getColumnIndex(MessageColumns.COLUMN_UPLOAD_TIME)));
            } catch (Exception e) {
                message.setUploadTime(-1);
            }
            try {
                message.setIsTemporary(cursor.getInt(cursor.getColumnIndex(MessageColumns.COLUMN_IS_TEMPORARY)));
            } catch (Exception e) {
                message.setIsTemporary(1);
            }
            try {
                message.setIsConvert(cursor.getInt(cursor.getColumnIndex(MessageColumns.COLUMN_IS_CONVERT)));
            } catch (Exception e) {
                message.setIsConvert(0);
            }
            message.setTaskId(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_TASK_ID)));
            // The completed task id is read from the last_task_id column, which is the same column
            // updateMessage writes it to.
            message.setCompletedTaskId(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_LAST_TASK_ID)));
            message.setOverdueTime(cursor.getString(cursor.getColumnIndex(MessageColumns.COLUMN_OVERDUE_TIME)));

            //状态为4的笔记仅在录音时展示
            if (RecordPenService.recording || message.getState() != 4) {
                if (!FileUtils.isDownloaded(message)) {
                    // A note whose file is not downloaded is always reported as state 0 in memory,
                    // whatever the stored state; the database row is not changed here.
                    message.setState(0);
                    // An undownloaded note is listed only if the pen service is missing or not
                    // BLE-connected, its clientId is among the service's offlineFileIds, or it
                    // already has content. Otherwise it is hidden.
                    if (RecordPenService.getInstance() == null || !RecordPenService.getInstance().isBleConnected() || RecordPenService.getInstance().offlineFileIds.contains(message.getCliendId()) || !TextUtils.isEmpty(message.getContent())) {
                        if (message.getState() == 4) {
                            notes.add(0, message);
                        } else {
                            notes.add(message);
                        }
                    }
                } else {
                    // A downloaded state-4 note is inserted at index 0 so it appears ahead of the
                    // clientId-ordered notes; all other notes are appended in cursor order.
                    if (message.getState() == 4) {
                        notes.add(0, message);
                    } else {
                        notes.add(message);
                    }
                }
            }
        }
        // The cursor is closed only after the loop completes; an exception inside the loop skips
        // this line.
        cursor.close();
        return notes;
    }

    /**
     * Sets is_temporary to 1 on the row with the message's _id and returns the number of rows
     * changed, so 0 means no row had that id.
     */
    public long markTemporary(RecordMessage message) {
        String where = MessageColumns.COLUMN_ID + " =? ";
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_IS_TEMPORARY, 1);
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{"" + message.getId()});
    }

    /**
     * Saves user-editable fields to the row with the message's _id and refreshes updateTime.
     * Returns the number of rows changed.
     */
    public long updateMessage(RecordMessage message) {
        String where = MessageColumns.COLUMN_ID + " =? ";
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_UPDATE_TIME, TimeUtils.getCurrentTime());
        values.put(MessageColumns.COLUMN_CONTENT, message.getContent());
        values.put(MessageColumns.COLUMN_NAME, message.getName());
        values.put(MessageColumns.COLUMN_ADDRESS, message.getAddress());
        values.put(MessageColumns.COLUMN_TASK_ID, message.getTaskId());
        values.put(MessageColumns.COLUMN_CONVERT_LANGS, message.getConvertLang());
        values.put(MessageColumns.COLUMN_FROM_CLOUD, message.getFromCloud());
        values.put(MessageColumns.COLUMN_IS_TEMPORARY, message.getIsTemporary());
        values.put(MessageColumns.COLUMN_UPLOAD_TIME, message.getUploadTime());
        values.put(MessageColumns.COLUMN_TRANSLATED_CONTENT, message.getTransContent());
        // An empty or null completed task id is not written, so it cannot clear a last_task_id
        // that is already stored.
        if (!TextUtils.isEmpty(message.getCompletedTaskId())) {
            values.put(MessageColumns.COLUMN_LAST_TASK_ID, message.getCompletedTaskId());
        }
        // Unlike the completed task id, the overdue time is always written, so a null value here
        // clears the stored one.
        values.put(MessageColumns.COLUMN_OVERDUE_TIME, message.getOverdueTime());

        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{"" + message.getId()});
    }

    /**
     * 更新识别内容
     */
    public long updateRecognizedText(Long id, String content, String micsoftCode, String nuanceCode,String transformCode) {
        String where = MessageColumns.COLUMN_ID + " =? ";
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_CONTENT, content);
        values.put(MessageColumns.COLUMN_UPDATE_TIME, TimeUtils.getCurrentTime());
        values.put(MessageColumns.COLUMN_MICSOFT_CODE, micsoftCode);
        values.put(MessageColumns.COLUMN_NUANCE_CODE, nuanceCode);
        values.put(MessageColumns.COLUMN_TRANS_CODE, transformCode);
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{"" + id});
    }

    /**
     * 更新识别内容，翻译内容
     */
    public long updateTranslatedText(Long id, String content, String translatedContent, String micsoftCode, String nuanceCode,String transformCode) {
        String where = MessageColumns.COLUMN_ID + " =? ";
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_CONTENT, content);
        values.put(MessageColumns.COLUMN_TRANSLATED_CONTENT, translatedContent);
        values.put(MessageColumns.COLUMN_UPDATE_TIME, TimeUtils.getCurrentTime());
        values.put(MessageColumns.COLUMN_MICSOFT_CODE, micsoftCode);
        values.put(MessageColumns.COLUMN_NUANCE_CODE, nuanceCode);
        values.put(MessageColumns.COLUMN_TRANS_CODE, transformCode);
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{"" + id});
    }

    /**
     * Applies caller-built values to one _id as given; no update time is added.
     */
    public long updateValues(ContentValues values, String id) {
        String where = MessageColumns.COLUMN_ID + " =? ";
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{id});
    }
    public long updateTotalSize(String clientId, long totalSize) {
        String where = MessageColumns.COLUMN_CLIENTID + " =? ";
        ContentValues values = new ContentValues();
        // The size is passed as a string, and the INTEGER column's affinity turns numeric text
        // such as "2048" into the integer 2048 when it is stored.
        values.put(MessageColumns.COLUMN_TOTAL_SIZE, String.valueOf(totalSize));
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{clientId});
    }

    /**
     * 更新名称和地址
     */
    public long updateNameAndAddress(Long id, String name, String address) {
        String where = MessageColumns.COLUMN_ID + " =? ";
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_NAME, name);
        values.put(MessageColumns.COLUMN_ADDRESS, address);
        values.put(MessageColumns.COLUMN_UPDATE_TIME, TimeUtils.getCurrentTime());
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{"" + id});
    }

    /**
     * 将笔记的new状态置为否
     */
    public long markAsNotNew(String clientId) {
        // Affects every row with this clientId, for all users.
        String where = MessageColumns.COLUMN_CLIENTID + " =? ";
        ContentValues values = new ContentValues();
        // The flag is stored as the text "0" in a TEXT column, and queryMessages reads it back as
        // a string.
        values.put(MessageColumns.COLUMN_IS_NEW, "0");
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{clientId});
    }

    /**
     * Keyed by clientId, not _id, so every user's row with that clientId receives the same
     * seconds, size and state.
     */
    public long updateVoiceInfo(RecordMessage message) {
        String where = MessageColumns.COLUMN_CLIENTID + " =? ";
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_SECONDS, message.getSeconds());
        values.put(MessageColumns.COLUMN_FILE_SIZE, message.getVoiceFileSize());
        values.put(MessageColumns.COLUMN_STATE, message.getState());
        values.put(MessageColumns.COLUMN_UPDATE_TIME, TimeUtils.getCurrentTime());
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{"" + message.getCliendId()});
    }

    /**
     * Records download progress: seconds, bytes received and total bytes for every row with this
     * clientId, plus the current time as updateTime.
     */
    public long updateProgress(String clientId, long seconds, long receiveSize,long totalSize) {
        String where = MessageColumns.COLUMN_CLIENTID + " =? ";
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_SECONDS, seconds);
        values.put(MessageColumns.COLUMN_RECEIVE_SIZE, receiveSize);
        values.put(MessageColumns.COLUMN_TOTAL_SIZE, totalSize);
        values.put(MessageColumns.COLUMN_UPDATE_TIME, TimeUtils.getCurrentTime());
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{clientId});
    }

    /**
     * Zeroes seconds and received bytes, but only for rows still in state 0. A row in any other
     * state is left alone and the method returns 0.
     */
    public long resetProgress(String clientId) {
        String where = MessageColumns.COLUMN_CLIENTID + " =?  and " + MessageColumns.COLUMN_STATE + " = 0";
        ContentValues values = new ContentValues();
        values.put(MessageColumns.COLUMN_SECONDS, 0);
        values.put(MessageColumns.COLUMN_RECEIVE_SIZE, 0);
        values.put(MessageColumns.COLUMN_UPDATE_TIME, TimeUtils.getCurrentTime());
        return getWritableDatabase().update(Tables.message, values, where,
                new String[]{clientId});
    }

    /**
     * Same test as existsMessage but selects only clientId. The returned cursor is assumed
     * non-null.
     */
    public boolean hasClientIdForUser(String clientId, String uid) {
        Cursor cursor = getWritableDatabase().rawQuery("select " + MessageColumns.COLUMN_CLIENTID + " from " + Tables.message
                    + " where " + MessageColumns.COLUMN_CLIENTID + " =? and " + MessageColumns.COLUMN_USER_ID + " =?", new String[]{clientId, uid});
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The base table; _id is INTEGER PRIMARY KEY, so SQLite assigns it automatically on
        // insert. Every later column comes from the add* calls below.
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.message + " ("
                + MessageColumns.COLUMN_ID + " INTEGER PRIMARY KEY,"
                + MessageColumns.COLUMN_TYPE + " INTEGER,"
                + MessageColumns.COLUMN_STATE + " INTEGER,"
                + MessageColumns.COLUMN_FROM_USERNAME + " TEXT,"
                + MessageColumns.COLUMN_FROM_USER_AVATAR + " TEXT,"
                + MessageColumns.COLUMN_TO_USERNAME + " TEXT,"
                + MessageColumns.COLUMN_TO_USER_AVATAR + " TEXT,"
                + MessageColumns.COLUMN_CONTENT + " TEXT,"
                + MessageColumns.COLUMN_TRANSLATED_CONTENT + " TEXT,"
                + MessageColumns.COLUMN_NAME + " TEXT,"
                + MessageColumns.COLUMN_ADDRESS + " TEXT,"
                + MessageColumns.COLUMN_ISSEND + " INTEGER,"
                + MessageColumns.COLUMN_SENDSUCCESS + " INTEGER,"
                + MessageColumns.COLUMN_CREATE_TIME + " TEXT,"
                + MessageColumns.COLUMN_UPDATE_TIME + " TEXT,"
                + MessageColumns.COLUMN_CLIENTID + " TEXT,"
                + MessageColumns.COLUMN_FILE_SIZE + " TEXT,"
                + MessageColumns.COLUMN_SECONDS + " INTEGER,"
                + MessageColumns.COLUMN_RECEIVE_SIZE + " INTEGER,"
                + MessageColumns.COLUMN_TOTAL_SIZE + " INTEGER,"
                + MessageColumns.COLUMN_LATITUDE + " INTEGER,"
                + MessageColumns.COLUMN_LONGITUDE + " INTEGER,"
                + MessageColumns.COLUMN_MICSOFT_CODE + " TEXT,"
                + MessageColumns.COLUMN_NUANCE_CODE + " TEXT,"
                + MessageColumns.COLUMN_TRANS_CODE + " TEXT,"
                + MessageColumns.COLUMN_MICSOFT_CODE_TO + " TEXT,"
                + MessageColumns.COLUMN_NUANCE_CODE_TO + " TEXT,"
                + MessageColumns.COLUMN_TRANS_CODE_TO + " TEXT,"
                + MessageColumns.COLUMN_IS_NEW + " TEXT,"
                + MessageColumns.COLUMN_TRANSCRIBE_RESULTS_LIST + " TEXT,"
                + MessageColumns.COLUMN_VOICE_PATH + " TEXT "

                + ")");

        // Running the same ALTERs that onUpgrade uses keeps fresh installs and upgraded databases
        // on one column list. A new column must be added both here and in a guarded onUpgrade
        // step.
        addFromBleVersionColumn(sqLiteDatabase);
        addConvertColumns(sqLiteDatabase);
        addUserIdColumn(sqLiteDatabase);
        addFromCloudColumn(sqLiteDatabase);
        addDownloadUrlColumn(sqLiteDatabase);
        addCloudFileSizeColumn(sqLiteDatabase);
        addIsDeleteColumn(sqLiteDatabase);
        addTaskIdColumn(sqLiteDatabase);
        addLessContentColumn(sqLiteDatabase);
        addCompletedTaskIdColumn(sqLiteDatabase);
        addUploadTimeColumn(sqLiteDatabase);
        addIsTemporaryColumn(sqLiteDatabase);
        addLastTaskIdColumn(sqLiteDatabase);
        addOverdueTimeColumn(sqLiteDatabase);
    }

 /*
    * 方法说明：当数据库降级的时候发生的回调
    **/
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegates to onUpgrade. For a downgrade to version 7, oldVersion is at least 8, so none
        // of the guards (at most 6) match and the schema is left as it is.
        onUpgrade(db, oldVersion, newVersion);
    }
 /*****************
  * 方法说明：当数据库升级的时候更改版本
 *****************/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The guards are cumulative, with no else between them: from version 4 all three blocks
        // run; from 5 upload time, temporary, last task id and overdue time are added; from 6 only
        // the overdue time is added.
        if (oldVersion <= 4) {
            addFromBleVersionColumn(db);
            addConvertColumns(db);
            addUserIdColumn(db);
            addFromCloudColumn(db);

            addDownloadUrlColumn(db);
            addCloudFileSizeColumn(db);
            addIsDeleteColumn(db);

            addTaskIdColumn(db);
            addLessContentColumn(db);
            addCompletedTaskIdColumn(db);

        }

        // Version 5 databases lack these three columns. Running them again on a newer database
        // would fail because the columns already exist.
        if (oldVersion <= 5) {
            addUploadTimeColumn(db);
            addIsTemporaryColumn(db);
            addLastTaskIdColumn(db);
        }
        // The only step for version 6. It must stay guarded so it never runs again once the column
        // exists.
        if (oldVersion <= 6) {
            addOverdueTimeColumn(db);
        }


    }

}
