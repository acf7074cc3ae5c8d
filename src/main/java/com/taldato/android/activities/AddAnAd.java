package com.taldato.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldato.android.R;
import com.taldato.android.api.AddAnAdInput;
import com.taldato.android.api.AddAnAdOutput;
import com.taldato.android.api.AutocompleteOutput.AutocompleteItem;
import com.taldato.android.api.TaldatoGaeAPI;
import com.taldato.android.connectors.TaldatoServerConnector;
import com.taldato.android.models.AutoCompleteItems;
import com.taldato.android.models.FilterPolicy;
import com.taldato.android.monitoring.AirbrakeNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * The sell form: posts one ad through AssignUploadUrl, the photo's upload and PostMessage.
 */
public class AddAnAd extends Activity {
	protected static final String TAG = AddAnAd.class.getName();
	private static final int REQUEST_PHOTO = 1;

	private Spinner brandSpinner, conditionSpinner;
	private AutoCompleteTextView modelTxt;
	private EditText sizeTxt, priceTxt, descriptionTxt, emailTxt, postcodeTxt;
	private ImageView photoView;
	private AutocompleteItem chosenModel;
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_an_ad);
		brandSpinner = (Spinner) findViewById(R.id.brand);
		brandSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				AutoCompleteItems.BRANDS));
		conditionSpinner = (Spinner) findViewById(R.id.condition);
		conditionSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				AutoCompleteItems.CONDITIONS));
		modelTxt = (AutoCompleteTextView) findViewById(R.id.model);
		modelTxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				chosenModel = null;
				if (modelTxt.enoughToFilter()) {
					autocomplete(s.toString());
				}
			}
		});
		modelTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chosenModel = (AutocompleteItem) parent.getItemAtPosition(position);
			}
		});
		sizeTxt = (EditText) findViewById(R.id.size);
		priceTxt = (EditText) findViewById(R.id.price);
		descriptionTxt = (EditText) findViewById(R.id.description);
		emailTxt = (EditText) findViewById(R.id.email);
		postcodeTxt = (EditText) findViewById(R.id.postcode);
		photoView = (ImageView) findViewById(R.id.photo);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
			}
		});
		findViewById(R.id.post_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postAd();
			}
		});
	}

	private void autocomplete(String text) {
		TaldatoServerConnector.getInstance().getGaeApi().autocomplete("Model", text,
				FilterPolicy.defaultValues.autocompleteBatchSize, new Callback<AutocompleteItem[]>() {
					@Override
					public void success(AutocompleteItem[] items, Response response) {
						modelTxt.setAdapter(new ArrayAdapter<AutocompleteItem>(AddAnAd.this,
								android.R.layout.simple_dropdown_item_1line, items));
						modelTxt.showDropDown();
					}

					@Override
					public void failure(RetrofitError error) {
						AirbrakeNotifier.notify(error);
					}
				});
	}

	/**
	 * Keeps the camera's thumbnail in a file in the cache, ready for the upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
		File file = new File(getCacheDir(), "ad_photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
			photoFile = file;
			photoView.setImageBitmap(thumbnail);
		} catch (IOException e) {
			toastMaker("The photo could not be kept, please take it again");
			AirbrakeNotifier.notify(e);
		}
	}

	private void postAd() {
		final AddAnAdInput input = new AddAnAdInput(AddAnAdInput.RequestTypes.AssignUploadUrl);
		AddAnAdInput.Data.PostData postData = input.data.PostData;
		try {
			postData.Price = Double.valueOf(priceTxt.getText().toString());
		} catch (NumberFormatException e) {
			priceTxt.setError("Please enter a price");
			return;
		}
		if (photoFile == null) {
			toastMaker("Please take a photo of your sneakers");
			return;
		}
		if (chosenModel != null) {
			postData.setManufacturer(chosenModel.values.Manufacturer);
			postData.setModelLine(chosenModel.values.ModelLine);
			postData.setModel(chosenModel.values.Model);
		} else {
			postData.setManufacturer((String) brandSpinner.getSelectedItem());
			postData.setModel(modelTxt.getText().toString());
		}
		postData.Condition = (String) conditionSpinner.getSelectedItem();
		if (sizeTxt.length() > 0) {
			postData.ShoeSize = Double.valueOf(sizeTxt.getText().toString());
		}
		postData.Message = descriptionTxt.getText().toString();
		postData.Email = emailTxt.getText().toString();
		postData.Postcode = postcodeTxt.getText().toString();

		final TaldatoGaeAPI api = TaldatoServerConnector.getInstance().getGaeApi();
		api.addAnAdAssignUploadUrl(input, new PostingStep() {
			@Override
			void next(AddAnAdOutput output) {
				input.data.RequestType = AddAnAdInput.RequestTypes.UploadAttachment;
				Uri uploadUrl = Uri.parse(output.UploadUrl);
				String path = uploadUrl.getEncodedPath().substring(1)
						+ (uploadUrl.getEncodedQuery() != null ? "?" + uploadUrl.getEncodedQuery() : "");
				api.addAnAdUploadAttachment(new TypedFile("image/jpeg", photoFile),
						new TypedString(new Gson().toJson(input)), path, new PostingStep() {
							@Override
							void next(AddAnAdOutput output) {
								AddAnAdInput post = new AddAnAdInput(input);
								post.data.RequestType = AddAnAdInput.RequestTypes.PostMessage;
								api.addAnAdPostMessage(post, new PostingStep() {
									@Override
									void next(AddAnAdOutput output) {
										setResult(RESULT_OK);
										finish();
									}
								});
							}
						});
			}
		});
	}

	/**
	 * One call of the posting chain: a reply that is no Success stops the chain with a toast.
	 */
	private abstract class PostingStep implements Callback<AddAnAdOutput> {
		abstract void next(AddAnAdOutput output);

		@Override
		public void success(AddAnAdOutput output, Response response) {
			if (output.Success) {
				next(output);
			} else {
				fail(new Exception("Posting failed at " + output.RequestType + ": " + output.ErrorMessage));
			}
		}

		@Override
		public void failure(RetrofitError error) {
			fail(error);
		}

		private void fail(Exception e) {
			toastMaker("Your ad could not be posted, please try again");
			AirbrakeNotifier.notify(e);
		}
	}

	private void toastMaker(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
