/*
 * Test screen that lists 22 people in a RecyclerView and refreshes one row in place. initData()
 * fills the list. initView() gives the same list object to PersonAdapter. The button renames the
 * last person and notifies only that position. The adapter hides the row icon for exactly that new
 * name, so the change shows as both a text and an icon update.
 */
package com.solreto.recorderpen.recordPen.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.common.WrapContentLinearLayoutManager;
import com.solreto.recorderpen.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class testList extends BaseActivity {


    /**
     * The adapter stores this same list object, so in-place edits reach it without calling
     * setPersons() again.
     */
    private  ArrayList<Person> personList = new ArrayList<Person>();
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.rlv)
    RecyclerView recyclerView;
    PersonAdapter adapter;

    @Override
    protected void initData() {
        personList.add(new Person("小强", "北大", 22));
        // Twenty numbered entries with ages 0 to 19, between one entry before and one after, for
        // 22 in total.
        for (int i = 0; i < 20;  i++ ) {
            personList.add(new Person("小白"+i, "清华", i));
        }
        personList.add(new Person("小明", "清华", 21));
    }



    @Override
    protected void initView() {
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last index is 21. notifyItemChanged(21) rebinds only that row, where the
                // renamed person then loses the icon.
                Person person = personList.get(personList.size() - 1);
                person.setName("小涛");
                adapter.notifyItemChanged(personList.size() - 1);
            }
        });
        // Created after the click listener is registered. The listener reads adapter only when
        // clicked, so the order is harmless.
        adapter = new PersonAdapter();

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setPersons(personList);
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_test_list;
    }

    /**
     * Only the name can change after construction. It is what the button edits.
     */
    class Person {
        String name;
        String school;
        int age;

        public Person(String name, String school, int age) {
            this.name = name;
            this.school = school;
            this.age = age;
        }

        public int getAge() {
            return age;
        }

        public String getName() {
            return name;
        }

        public String getSchool() {
            return school;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Person{" +
                    "name='" + name + '\'' +
                    ", school='" + school + '\'' +
                    ", age=" + age +
                    '}';
        }
    }

    /**
     * The four child views are looked up once per holder and reused on every bind.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView schoolView;
        TextView ageView;
        ImageView iconView;
        public PersonViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            schoolView = itemView.findViewById(R.id.schoolView);
            ageView = itemView.findViewById(R.id.ageView);
            iconView = itemView.findViewById(R.id.icon);
        }
    }

    class PersonAdapter extends RecyclerView.Adapter<PersonViewHolder> {

        List<Person> persons;

        @Override
        public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
            Person person = persons.get(position);
            holder.nameView.setText(person.getName());
            holder.schoolView.setText(person.getSchool());
            // The age is turned into text, because setText(int) would treat the number as a
            // resource id.
            holder.ageView.setText(person.getAge() + "");
            // Both branches set visibility because holders are reused. Otherwise a recycled row
            // could keep a hidden icon. TextUtils.equals also accepts a null name.
            if (TextUtils.equals(person.getName(), "小涛")) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = View.inflate(parent.getContext(), R.layout.item_person, null);
            return new PersonViewHolder(inflate);
        }

        public void setPersons(List<Person> persons) {
            this.persons = persons;
            this.notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            // Zero until setPersons() has been called, so the view can be laid out before data
            // arrives.
            return persons != null ? persons.size() : 0;
        }
    }
}
